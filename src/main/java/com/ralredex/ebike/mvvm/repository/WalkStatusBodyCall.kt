/*
 * Posts headers and a RequestBody to pollWalkTrip and returns the WalkStatusBean result wrapped in
 * ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class WalkStatusBodyCall(private val headMap: Map<String, Any>, private val reqBody: RequestBody){
    /**
     * Nothing is caught here, so failures reach the caller.
     */
    suspend operator fun invoke(): ResultDataVo<WalkStatusBean> {
        return ApiRepository.apiService
            .pollWalkTrip(headMap, reqBody)
    }
}
