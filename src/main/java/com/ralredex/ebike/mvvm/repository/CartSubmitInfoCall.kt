/*
 * Suspends while getCartSubmitInfo on DataRepository.getApi() takes the header map and request
 * body, then returns its CartSubmitInfo result.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

suspend fun CartSubmitInfoCall(
    headMap: Map<String, Any?>,
    reqBody: RequestBody
): ResultDataVo<CartSubmitInfo> {
    return DataRepository.getApi().getCartSubmitInfo(headMap, reqBody)
}
