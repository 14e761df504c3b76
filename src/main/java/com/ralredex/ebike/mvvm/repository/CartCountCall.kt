/*
 * Fetches a CartCountBean result by passing the header map to getCartCount on
 * DataRepository.getApi().
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.CartCountBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun CartCountCall(headMap: Map<String, Any?>): ResultDataVo<CartCountBean> {
    return DataRepository.getApi().getCartCount(headMap)
}
