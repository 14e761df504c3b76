/*
 * Declares the two network calls behind the coupon detail screen; each takes a login token and a
 * prepared request body and returns an Rx stream of a wrapped result.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons

import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import okhttp3.RequestBody

interface CouponDetailModel {

    fun getCoffeeCouponDetail(token: String,requestBody: RequestBody):Observable<ResultDataVo<CoffeeCouponDetailBean>>

    fun getCoffeeCouponRedeemStatus(token: String,requestBody: RequestBody):Observable<ResultDataVo<CoffeeCouponRedeemStatusBean>>

}
