/*
 * Holds errorCode, unLockId and a bleInfo string, zero or empty by default.
 */
package com.ralredex.ebike.bean.data.parms

class BleUnlockFailParam : BaseParam() {
    var errorCode: Int = 0
    var unLockId: Long = 0
    var bleInfo: String? = ""
}
