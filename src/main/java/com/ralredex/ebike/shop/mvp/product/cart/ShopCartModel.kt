/*
 * Declares the four cart network calls the presenter uses: fetch the cart, update an item, delete
 * items and fetch submit info. Each takes the login token, the three writes also take a prebuilt
 * request body, and each returns an RxJava Observable of the wrapped response.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo

import io.reactivex.Observable

import okhttp3.RequestBody

interface ShopCartModel {

    fun getCartInfo(token: String): Observable<ResultDataVo<CartInfo>>

    fun updateProductToCart(token: String, requestBody: RequestBody): Observable<ResultDataVo<CartUpdateBean>>

    fun deleteProductToCart(token: String, requestBody: RequestBody): Observable<ResultVo>

    fun getCartSubmitInfo(token: String, requestBody: RequestBody): Observable<ResultDataVo<CartSubmitInfo>>
}
