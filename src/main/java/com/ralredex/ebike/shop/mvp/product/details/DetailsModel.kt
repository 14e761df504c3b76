/*
 * Declares the data source for the product details screen: fetching one product's details, adding
 * it to the cart and requesting cart submit info, each returned as an RxJava Observable.
 */
package com.ralredex.ebike.shop.mvp.product.details

import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

interface DetailsModel {

    fun getAwProductDetail(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataVo<ProductDetailBean>>

    fun addProductToCart(token: String, requestBody: RequestBody): Observable<ResultVo>

    fun getCartSubmitInfo(token: String, requestBody: RequestBody): Observable<ResultDataVo<CartSubmitInfo>>
}
