/*
 * Requests walk check-in data using only the header map; no parameters or body are sent.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.walk.WalkCheckInBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class WalkCheckInCall(private val headMap: Map<String, Any>){
    suspend operator fun invoke(): ResultDataVo<WalkCheckInBean> {
        return ApiRepository.apiService
            .getWalkCheckIns(headMap)
    }
}
