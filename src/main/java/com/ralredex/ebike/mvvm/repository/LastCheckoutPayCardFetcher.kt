/*
 * Bundles the headers and body for one last checkout card call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CheckoutCardInfo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import okhttp3.RequestBody

/**
 * 获取最后结账支付卡信息
 */
class LastCheckoutPayCardFetcher(private val headMap: Map<String, Any>, private val requestBody: RequestBody) {
    /**
     * Passes both unchanged to getLastCheckoutPayCardNew and returns its ResultPageDataVo as it
     * is.
     */
    suspend fun fetch(): ResultPageDataVo<CheckoutCardInfo> = DataRepository.getApi().getLastCheckoutPayCardNew(headMap, requestBody)
}
