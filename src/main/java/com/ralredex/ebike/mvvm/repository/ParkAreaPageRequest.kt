/*
 * Forwards the stored header and parameter maps to getGoldNearbyParks and returns paged
 * ParkAreaInfo; each invoke reuses the same map objects.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

class ParkAreaPageRequest(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {

    suspend operator fun invoke(): ResultPageDataVo<ParkAreaInfo> {
        return ApiRepository.apiService.getGoldNearbyParks(headMap,paramsMap)
    }
}
