/*
 * Each call invokes serviceOf().pollTripStatus once with the given header map and body and returns
 * its ResultDataVo of TripStatusInfo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.pollTripStatus(headMap: Map<String, Any>, reqBody: RequestBody): ResultDataVo<TripStatusInfo> {
    return serviceOf().pollTripStatus(headMap, reqBody)
}
