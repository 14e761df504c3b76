/*
 * Posts store information with the headers and body captured at construction, and returns the
 * submission info in a data result each time it is invoked.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.StoreSubmitInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

class StoreSubmitCall(
    private val headMap:Map<String,@JvmSuppressWildcards Any>,
    private val reqBody:RequestBody
): suspend () -> ResultDataVo<StoreSubmitInfo> {

    override suspend fun invoke(): ResultDataVo<StoreSubmitInfo> {
        return ApiRepository.serviceOf(ApiRepository).submitStoreInfo(headMap,reqBody)
    }
}
