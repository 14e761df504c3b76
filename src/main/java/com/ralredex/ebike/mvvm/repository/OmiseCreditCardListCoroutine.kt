/*
 * Sends only the head map to getOmiseCreditCardList and returns its ResultPageDataVo of
 * CreditCardInfo unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo

suspend fun omiseCreditCardListCoroutine(headMap: MutableMap<String, Any>): ResultPageDataVo<CreditCardInfo> {
    return DataRepository.getApi().getOmiseCreditCardList(headMap)
}
