/*
 * Declares the order actions a screen triggers: load details, cancel with reason.
 */
package com.ralredex.ebike.shop.mvp.product.order

interface OrderStatusPresenter {
    fun getOrderDetails(orderNo:String?)

    fun cancelAwOrder(orderNo:String?,reason:Int,content:String?)
}
