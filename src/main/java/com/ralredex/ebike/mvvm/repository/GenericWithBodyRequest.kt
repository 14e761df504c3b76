/*
 * Forwards the header map and request body to serviceOf().startBleTrip and returns its ResultVo
 * unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.startBleTrip(headMap: Map<String, Any>, reqBody: RequestBody): ResultVo {
    return serviceOf().startBleTrip(headMap, reqBody)
}
