/*
 * Declares the screen's two network calls: a paged coupon query built from a parameter map, and a
 * coupon clear sent as a prebuilt body, each with the login token.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.expired

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

interface ExpiredModel {
    fun getAvailableCoffeeCoupons(token:String, map:HashMap<String, Any>): Observable<ResultDataPageVo<List<UserCouponBean>>>

    fun clearUserCoupons(token:String, requestBody:RequestBody): Observable<ResultVo>
}
