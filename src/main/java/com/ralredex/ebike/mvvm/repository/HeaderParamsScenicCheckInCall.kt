/*
 * Forwards headers and parameters to ApiRepository.api.getRouteHistory and returns the paged
 * ScenicSpotCheckInHistoryBean result as is; callers must run it inside a coroutine.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ScenicSpotCheckInHistoryBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import api2.EbikeApi

suspend fun headerParamsScenicCheckInCall(
    headMap: Map<String, Any>,
    paramMap: HashMap<String, Any>
): ResultPageDataVo<ScenicSpotCheckInHistoryBean> =
    ApiRepository.api
        .getRouteHistory(headMap, paramMap)
