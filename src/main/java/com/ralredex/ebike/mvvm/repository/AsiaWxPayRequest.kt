/*
 * Bundles the headers and body for one payment order call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.AsiaPayResp
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/**
 * 微信支付下单
 */
class AsiaWxPayRequest(private val headMap: Map<String, Any>, private val requestBody: RequestBody) {
    /**
     * Passes both unchanged to goAsiaWxPay and returns its result as it is.
     */
    suspend fun fetch(): ResultDataVo<AsiaPayResp> = DataRepository.getApi().goAsiaWxPay(headMap, requestBody)
}
