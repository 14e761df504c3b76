/*
 * Wraps a route-with-reward lookup that sends header and parameter maps through apiService.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ScenicRouteRewardBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class ScenicRouteRewardCall(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>){
    /**
     * Must be called from a coroutine, since invoke suspends.
     */
    suspend operator fun invoke(): ResultDataVo<ScenicRouteRewardBean> {
        return ApiRepository.apiService
            .getRouteWithReward(headMap, paramsMap)
    }
}
