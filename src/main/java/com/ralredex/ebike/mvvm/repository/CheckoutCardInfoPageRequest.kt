/*
 * Each invoke() sends the stored headMap and reqBody to ApiRepository.service.getCheckoutCards and
 * returns the paged ResultPageDataVo of CheckoutCardInfo, so it must run inside a coroutine.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CheckoutCardInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import okhttp3.RequestBody

class CheckoutCardInfoPageRequest(private val headMap: Map<String, Any>, private val reqBody: RequestBody) {

    suspend operator fun invoke(): ResultPageDataVo<CheckoutCardInfo> = ApiRepository.service.getCheckoutCards(headMap, reqBody)
}
