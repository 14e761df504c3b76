/*
 * Declares the data source for fetching one page of available coffee coupons as an RxJava
 * Observable, given a login token and a query map.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.available

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

interface AvailableModel {
    fun getAvailableCoffeeCoupons(token: String,map: HashMap<String, Any>): Observable<ResultDataPageVo<List<UserCouponBean>>>
}
