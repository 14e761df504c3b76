/*
 * Declares the actions the coffee-shop screen asks its presenter for.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

interface CoffeeShopPresenter {
    fun getShopDetail(partnerStoreId:Int)
    fun getShopCoupons(pageNum:Int,partnerStoreId:Int)
    fun goRedeemCoupon(id:Int,partnerStoreId:Int)
}
