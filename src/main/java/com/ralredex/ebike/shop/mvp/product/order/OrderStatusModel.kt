/*
 * Declares the order status data source: a detail lookup from a query map and a cancellation from
 * a request body, each taking a login token.
 */
package com.ralredex.ebike.shop.mvp.product.order

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.RequestBody

interface OrderStatusModel {
    fun shopOrderDetailQuery(token:String,map:HashMap<String,Any>): Observable<ResultDataVo<ShopOrderDetail?>>

    fun cancelAwOrder(token: String, requestBody: RequestBody): Observable<ResultDataVo<ShopOrderInfo?>>
}
