/*
 * Lists the two actions a view can ask for: clearing coupons and paging through available ones.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.redeemed

interface RedeemPresenter {
    fun clearAllCoupons(type: Int, storeId: Int)

    fun getAvailableCoupons(type: Int, pageNum: Int, storeId: Int)
}
