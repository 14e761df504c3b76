/*
 * Declares loading one page of available coupons, filtered by coupon type and store.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.available

interface AvailablePresenter {
    fun getAvailableCoupons(type: Int,pageNum: Int, storeId: Int)
}
