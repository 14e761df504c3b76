/*
 * Returns a page of ScenicSpotCheckInBean by delegating to apiService.getRoutePageInfo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.ScenicSpotCheckInBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * Both maps go through untouched, and this function adds no parameters of its own.
 */
suspend fun  ScenicSpotCheckInListRequest(headMap: Map<String, Any?>, paramMap: HashMap<String, Any?>): ResultPageDataVo<ScenicSpotCheckInBean>{
    return AppRepository.apiService.getRoutePageInfo(headMap,paramMap)
}
