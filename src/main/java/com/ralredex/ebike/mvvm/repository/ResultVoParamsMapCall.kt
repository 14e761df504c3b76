/*
 * Same shape as the other map-based wrappers, but invoke goes to turnOffAutoRenew with the maps
 * captured at construction.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo

class ResultVoParamsMapCall(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>){
    suspend operator fun invoke(): ResultVo {
        return ApiRepository.apiService
            .turnOffAutoRenew(headMap, paramsMap)
    }
}
