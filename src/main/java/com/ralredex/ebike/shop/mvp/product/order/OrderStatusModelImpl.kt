/*
 * Implements the order status data source by passing each call straight to the e-bike API from the
 * shared Retrofit manager, adding no mapping or error handling of its own.
 */
package com.ralredex.ebike.shop.mvp.product.order

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.RequestBody

class OrderStatusModelImpl : OrderStatusModel {

    override fun shopOrderDetailQuery(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataVo<ShopOrderDetail?>> {
        // The token and map are passed on unchanged; the presenter chooses the threading when it
        // composes the returned observable.
        return RetrofitManager.getInstance().createEBikeApi().shopOrderDetailQuery(token, map)
    }

    override fun cancelAwOrder(
        token: String,
        requestBody: RequestBody
    ): Observable<ResultDataVo<ShopOrderInfo?>> {
        return RetrofitManager.getInstance().createEBikeApi().cancelAwOrder(token, requestBody)
    }
}
