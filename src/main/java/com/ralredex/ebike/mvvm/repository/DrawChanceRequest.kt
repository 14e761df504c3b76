/*
 * Suspends on apiService.getTripEndOpportunity with the given headers and body, returning its
 * CommDrawChanceBean result unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CommDrawChanceBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun DrawChanceRequest(headMap: Map<String, Any?>, reqBody: RequestBody): ResultDataVo<CommDrawChanceBean>{
    return AppRepository.apiService.getTripEndOpportunity(headMap, reqBody)
}
