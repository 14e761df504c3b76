/*
 * Fetches TravelStatisticsInfo from getTimeAndDistance using only headers.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

/**
 * There is no body or parameter map, so every invocation passes the same headers.
 */
internal class TimeAndDistanceCall(private val headMap: Map<String, Any?>?) {
    suspend operator fun invoke(): ResultDataVo<TravelStatisticsInfo> {
        return DataRepository.getApi().getTimeAndDistance(headMap)
    }
}
