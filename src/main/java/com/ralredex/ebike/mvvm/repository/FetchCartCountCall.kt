/*
 * Fetches a CartCountBean through ApiRepository.service.getCartCount, sending only the headers
 * with no parameters or body.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.CartCountBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun fetchCartCountCall(
    head: Map<String, @JvmSuppressWildcards Any>
): ResultDataVo<CartCountBean> = ApiRepository.service.getCartCount(head)
