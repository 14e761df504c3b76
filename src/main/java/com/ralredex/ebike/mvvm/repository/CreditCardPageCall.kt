/*
 * Holds request headers and, when invoked as a suspending function, fetches the card list as a
 * paged result from the repository's service.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class CreditCardPageCall(private val headMap:Map<String,@JvmSuppressWildcards Any>): suspend () -> ResultPageDataVo<CreditCardInfo> {

    override suspend fun invoke(): ResultPageDataVo<CreditCardInfo> {
        return ApiRepository.serviceOf(ApiRepository).getOmiseCardList(headMap)
    }
}
