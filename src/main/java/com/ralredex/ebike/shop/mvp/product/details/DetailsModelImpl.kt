/*
 * Implements DetailsModel by handing each call, with its token and parameters unchanged, to the
 * API object created from RetrofitManager's singleton. No caching, mapping or threading happens
 * here.
 */
package com.ralredex.ebike.shop.mvp.product.details

import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

class DetailsModelImpl : DetailsModel {

    override fun getAwProductDetail(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataVo<ProductDetailBean>> {
        // Nothing is subscribed here; DetailsPresenterImpl applies schedulers and lifecycle
        // binding before it subscribes.
        return RetrofitManager.getInstance().createEBikeApi().getAwProductDetail(token, map)
    }

    override fun addProductToCart(token: String, requestBody: RequestBody): Observable<ResultVo> {
        return RetrofitManager.getInstance().createEBikeApi().addProductToCart(token, requestBody)
    }

    override fun getCartSubmitInfo(
        token: String,
        requestBody: RequestBody
    ): Observable<ResultDataVo<CartSubmitInfo>> {
        return RetrofitManager.getInstance().createEBikeApi().getCartSubmitInfo(token, requestBody)
    }
}
