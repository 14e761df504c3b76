/*
 * Implements ShopCartModel by passing each argument straight to the matching method of the API
 * object from RetrofitManager.getInstance().createEBikeApi(). It holds no state and does no
 * mapping or error handling. The token and body reach the API unchanged, and the returned
 * Observable is handed back as is, so subscribing and threading are left to the caller.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo

import io.reactivex.Observable

import okhttp3.RequestBody

class ShopCartModelImpl: ShopCartModel {
    override fun getCartInfo(token: String): Observable<ResultDataVo<CartInfo>> {
        // createEBikeApi() is called again on every request rather than kept in a field.
        return RetrofitManager.getInstance().createEBikeApi().getCartInfo(token)
    }

    override fun updateProductToCart(
        token: String,
        requestBody: RequestBody
    ): Observable<ResultDataVo<CartUpdateBean>> {
        return RetrofitManager.getInstance().createEBikeApi().updateProductToCart(token, requestBody)
    }

    override fun deleteProductToCart(token: String, requestBody: RequestBody): Observable<ResultVo> {
        return RetrofitManager.getInstance().createEBikeApi().deleteProductToCart(token, requestBody)
    }

    override fun getCartSubmitInfo(
        token: String,
        requestBody: RequestBody
    ): Observable<ResultDataVo<CartSubmitInfo>> {
        return RetrofitManager.getInstance().createEBikeApi().getCartSubmitInfo(token, requestBody)
    }
}
