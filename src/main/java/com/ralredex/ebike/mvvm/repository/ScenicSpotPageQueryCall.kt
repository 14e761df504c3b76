/*
 * Passes the headers and query parameters to getNearbySpots and returns a ResultPageDataVo of
 * ScenicSpotBean; the caller supplies every query value, and nothing is added here.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.data.ScenicSpotBean

internal suspend fun ApiRepository.ScenicSpotPageQueryCall(
    headMap: Map<String, Any>,
    paramsMap: HashMap<String, Any>
): ResultPageDataVo<ScenicSpotBean> = serviceOf(this).getNearbySpots(headMap, paramsMap)
