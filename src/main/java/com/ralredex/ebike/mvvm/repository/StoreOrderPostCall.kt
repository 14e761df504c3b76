/*
 * Submits a store order when invoked and returns the order info wrapped in a data result, using
 * the headers and body fixed at construction.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.StoreOrderInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class StoreOrderPostCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val reqBody:RequestBody
): suspend () -> ResultDataVo<StoreOrderInfo> {

    override suspend fun invoke(): ResultDataVo<StoreOrderInfo> {
        return ApiRepository.serviceOf(ApiRepository).submitStoreOrder(headMap,reqBody)
    }
}
