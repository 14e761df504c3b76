/*
 * Carries header and parameter maps for one request and forwards both unchanged to apiService's
 * startPayAnyOneDraw when invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PayOneDrawResult
import com.ralredex.lib_base.bean.base.ResultDataVo

class PayOneDrawCall(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>){
    suspend operator fun invoke(): ResultDataVo<PayOneDrawResult> {
        return ApiRepository.apiService
            .startPayAnyOneDraw(headMap, paramsMap)
    }
}
