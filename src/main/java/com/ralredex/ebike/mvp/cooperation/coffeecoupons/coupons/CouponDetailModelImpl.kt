/*
 * Implements the coupon detail calls by handing the token and body straight to the API object from
 * RetrofitManager, so building the request body and parsing the response happen outside this
 * class.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons

import com.ralredex.ebike.bean.data.CoffeeCouponDetailBean
import com.ralredex.ebike.bean.data.CoffeeCouponRedeemStatusBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import okhttp3.RequestBody

class CouponDetailModelImpl:CouponDetailModel {
    public override fun getCoffeeCouponDetail(token: String,requestBody: RequestBody):Observable<ResultDataVo<CoffeeCouponDetailBean>> {
        // No schedulers are applied here; the presenter picks threads with compose before
        // subscribing.
        return RetrofitManager.getInstance().createEBikeApi().getCoffeeCouponDetail(token,requestBody)
    }

    public override fun getCoffeeCouponRedeemStatus(token: String,requestBody: RequestBody):Observable<ResultDataVo<CoffeeCouponRedeemStatusBean>> {
        return RetrofitManager.getInstance().createEBikeApi().getCoffeeCouponRedeemStatus(token,requestBody)
    }
}
