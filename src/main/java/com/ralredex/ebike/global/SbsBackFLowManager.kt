/*
 * Lazily created singleton holding pid, puid and a back-flow timestamp that stays valid for
 * 43200000 ms, 12 hours; clearData resets all three.
 */
package com.ralredex.ebike.global

class SbsBackFLowManager {

    companion object {
        fun getInstance(): SbsBackFLowManager {
            return InstanceHolder.instance
        }
    }

    private object InstanceHolder {
        val instance = SbsBackFLowManager()
    }
    var pid: String? = ""
    var puid: String? = ""
    val expireTime = 43200000L
    var backFlowTimeStamp = 0L


    fun clearData() {
        pid = ""
        puid = ""
        backFlowTimeStamp = 0
    }

    fun sbsTripTrackValid() : Boolean {
        if (backFlowTimeStamp <= 0) return false
        // For example, a stamp set at time T stays valid until just before T + 43200000.
        return backFlowTimeStamp + expireTime > System.currentTimeMillis()
    }
}
