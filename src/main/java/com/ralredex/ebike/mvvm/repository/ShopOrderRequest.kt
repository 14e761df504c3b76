/*
 * Submits the request body to updateOrderAddress with the header map and returns the resulting
 * ShopOrderInfo wrapped in ResultDataVo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal class ShopOrderRequest(private val headMap:Map<String, Any>, private val reqBody: RequestBody) {
    suspend operator fun invoke():ResultDataVo<ShopOrderInfo>{
        return ApiRepository.serviceOf().updateOrderAddress(headMap, reqBody)
    }
}
