/*
 * Sends headers and a caller-built RequestBody to startWalkTrip, returning the WalkStartBean
 * reply.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkStartBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class WalkStartBodyCall(private val headMap: Map<String, Any>, private val reqBody: RequestBody){
    /**
     * Nothing is caught here, so errors from apiService reach the caller.
     */
    suspend operator fun invoke(): ResultDataVo<WalkStartBean> {
        return ApiRepository.apiService
            .startWalkTrip(headMap, reqBody)
    }
}
