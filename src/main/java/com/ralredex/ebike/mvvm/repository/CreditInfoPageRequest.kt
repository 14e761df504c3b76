/*
 * Forwards the stored header and parameter maps to getPointHistory and returns the paged
 * CreditInfo result it gives back.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CreditInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class CreditInfoPageRequest(
    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>
) {

    /**
     * Suspends, so callers need a coroutine.
     */
    suspend operator fun invoke(): ResultPageDataVo<CreditInfo> {
        return ApiRepository.apiService.getPointHistory(headMap,paramsMap)
    }
}
