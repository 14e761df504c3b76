/*
 * Fetches store coupon order info for the given request body through the repository's api.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.StoreOrderInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun DataRepository.storeCouponOrderInfo(headMap: Map<String, Any>, reqBody: RequestBody): ResultDataVo<StoreOrderInfo> {
    // Returns the api result without unwrapping or checking it.
    return api.getStoreCouponOrderInfo(headMap, reqBody)
}
