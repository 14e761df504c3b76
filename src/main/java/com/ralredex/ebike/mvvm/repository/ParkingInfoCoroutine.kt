/*
 * Passes the head map and a separate parameter map to getParkingInfo and returns its
 * ParkingMarkerGuideInfo result as received.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun parkingInfoCoroutine(headMap: MutableMap<String, Any>, paramsMap: HashMap<String, Any>): ResultDataVo<ParkingMarkerGuideInfo> {
    return DataRepository.getApi().getParkingInfo(headMap,paramsMap)
}
