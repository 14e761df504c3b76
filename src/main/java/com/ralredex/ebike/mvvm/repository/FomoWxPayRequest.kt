/*
 * Creates an order via createFomoWechatOrder on the ApiRepository service and returns its
 * FomoWxPayInfo wrapped in ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.FomoWxPayInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal class FomoWxPayRequest(private val headMap:Map<String, Any>, private val requestBody: RequestBody) {
    suspend operator fun invoke():ResultDataVo<FomoWxPayInfo> {
        return ApiRepository.serviceOf().createFomoWechatOrder(headMap, requestBody)
    }
}
