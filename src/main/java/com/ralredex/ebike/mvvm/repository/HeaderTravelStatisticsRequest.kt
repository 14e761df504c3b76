/*
 * Takes only a header map, with no body or parameters, and invokes apiService.getTripStatistics
 * for a ResultDataVo of TravelStatisticsInfo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.lib_base.bean.base.ResultDataVo

class HeaderTravelStatisticsRequest(private val headMap: Map<String, Any?>) {

    suspend operator fun invoke(): ResultDataVo<TravelStatisticsInfo> = ApiRepository.apiService.getTripStatistics(headers = headMap)
}
