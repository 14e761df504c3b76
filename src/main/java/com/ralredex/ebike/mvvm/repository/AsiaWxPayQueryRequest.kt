/*
 * Bundles the headers and body for one payment query call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.AsiaPayEnquiryResp
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

/**
 * 微信支付查询
 */
class AsiaWxPayQueryRequest(private val headMap: Map<String, Any>, private val requestBody: RequestBody) {
    /**
     * Passes both unchanged to goAsiaWxPayQuery, and any error that call throws reaches the
     * caller.
     */
    suspend fun fetch(): ResultDataVo<AsiaPayEnquiryResp> = DataRepository.getApi().goAsiaWxPayQuery(headMap, requestBody)
}
