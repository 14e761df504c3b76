/*
 * Declares the two coupon requests the presenter issues, each taking the login token and returning
 * an RxJava Observable of the server reply.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.redeemed

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

interface RedeemModel {
    fun clearUserCoupons(token: String, requestBody: RequestBody): Observable<ResultVo>

    fun getAvailableCoffeeCoupons(token: String, map: HashMap<String, Any>): Observable<ResultDataPageVo<List<UserCouponBean>>>
}
