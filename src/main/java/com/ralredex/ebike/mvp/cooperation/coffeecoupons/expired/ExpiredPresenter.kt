/*
 * Declares the two actions the view can request: load a coupon page and clear coupons.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.expired

interface ExpiredPresenter {
    fun getAvailableCoupons(type: Int, pageNum:Int, storeId:Int)

    fun clearAllCoupons(type: Int, storeId:Int)
}
