/*
 * Callbacks the order status presenter delivers to its screen: detail results, a detail failure
 * signal and a cancelled order's info, each possibly null.
 */
package com.ralredex.ebike.shop.mvp.product.order

import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.mvp.MvpView

interface OrderStatusView : MvpView {
    fun getOrderDetailSuccess(orderDetail: ShopOrderDetail?)
    fun getOrderDetailFail()

    fun cancelOrderSuccess(shopOrderInfo: ShopOrderInfo?)
}
