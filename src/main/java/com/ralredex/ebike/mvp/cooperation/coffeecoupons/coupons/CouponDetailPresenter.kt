/*
 * Actions the coupon detail screen triggers on its presenter.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons

interface CouponDetailPresenter {

    public fun getCouponDetail(couponId:Int,size:Int,orderNo:String?)

    public fun getCouponRedeemStatus(couponId: Int)

}
