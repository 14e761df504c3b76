/*
 * Implements the model by passing each call straight to the matching method of the API object from
 * RetrofitManager, with no caching or mapping here.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.redeemed

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultVo
import io.reactivex.Observable
import okhttp3.RequestBody

class RedeemModelImpl : RedeemModel {

    override fun clearUserCoupons(token: String, requestBody: RequestBody): Observable<ResultVo> {
        // createEBikeApi() is called again on every request, and the token and body are forwarded
        // as received.
        return RetrofitManager.getInstance().createEBikeApi()
                .clearUserCoupons(token, requestBody)
    }

    override fun getAvailableCoffeeCoupons(
        token: String,
        map: HashMap<String, Any>
    ): Observable<ResultDataPageVo<List<UserCouponBean>>> {
        return RetrofitManager.getInstance().createEBikeApi()
                .getAvailableCoffeeCoupons(token, map)
    }
}
