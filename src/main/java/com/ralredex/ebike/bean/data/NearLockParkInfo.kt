/*
 * Pairs nearby lock entries with nearby parking areas, and either list may be null.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.lib_base.bean.data.NearLockInfo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

class NearLockParkInfo {
    var lock: List<NearLockInfo>? = null
    var area: List<ParkAreaInfo>? = null
}
