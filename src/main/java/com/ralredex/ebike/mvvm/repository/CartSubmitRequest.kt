/*
 * Suspending call that passes the header map and request body to serviceOf().getOrderSubmitInfo
 * and returns its ResultDataVo of CartSubmitInfo without change.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import okhttp3.RequestBody

internal suspend fun ApiRepository.getOrderSubmitInfo(headMap: Map<String, Any>, reqBody: RequestBody): ResultDataVo<CartSubmitInfo> {
    return serviceOf().getOrderSubmitInfo(headMap, reqBody)
}
