/*
 * Hands the header map and request body to checkoutPay on DataRepository.getApi() and returns the
 * CheckoutPayResultInfo result it yields.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.CheckoutPayResultInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun CheckoutPayCall(
    headMap: Map<String, Any?>,
    reqBody: RequestBody
): ResultDataVo<CheckoutPayResultInfo> {
    return DataRepository.getApi().checkoutPay(headMap, reqBody)
}
