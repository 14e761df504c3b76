/*
 * Forwards a header map and parameter map to apiService's receiveShopOrder and returns its
 * ResultVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo

class ResultVoParamsCall(private val headMap: Map<String, Any>, private val paraMap: HashMap<String, Any>){
    suspend operator fun invoke(): ResultVo {
       return ApiRepository.apiService
            .receiveShopOrder(headMap, paraMap)
    }
}
