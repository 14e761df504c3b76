/*
 * Implements the available-coupon data source by passing the token and query map unchanged to the
 * eBike API service from RetrofitManager's shared instance, and returning that Observable
 * directly.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.available

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import io.reactivex.Observable
import java.util.HashMap

class AvailableModelImpl : AvailableModel {
    override fun getAvailableCoffeeCoupons(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<List<UserCouponBean>>> {
        return RetrofitManager.getInstance()
            .createEBikeApi().getAvailableCoffeeCoupons(token, map)
    }
}
