/*
 * Callbacks through which the presenter reports detail and redemption status results to the
 * screen; the beans passed in may be null.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons

import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.ebike.mvp.MvpView

interface CouponDetailView :MvpView{
   fun getDetailSuccess(detailBean: CoffeeCouponDetailBean?)
   fun getDetailFail()
   fun couponStatusChanged(statusBean: CoffeeCouponRedeemStatusBean?)
   fun couponStatusNoChanged()
   fun getStatusFail()
}
