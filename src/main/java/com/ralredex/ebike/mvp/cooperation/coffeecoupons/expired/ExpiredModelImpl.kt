/*
 * Implements ExpiredModel by passing each call straight to the e-bike API supplied by
 * RetrofitManager and returning its Observable unchanged, so the caller chooses threads and
 * lifecycle binding.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.expired

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

class ExpiredModelImpl:ExpiredModel {
    override fun clearUserCoupons(
        token: String,
        requestBody: RequestBody
    ): Observable<ResultVo> {
        // The API is looked up through RetrofitManager on every call rather than kept in a field,
        // and nothing here subscribes or switches threads.
        return RetrofitManager.getInstance()
            .createEBikeApi()
            .clearUserCoupons(token, requestBody)
    }

    override fun getAvailableCoffeeCoupons(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<List<UserCouponBean>>> {
        return RetrofitManager.getInstance()
            .createEBikeApi()
            .getAvailableCoffeeCoupons(token,map)
    }
}
