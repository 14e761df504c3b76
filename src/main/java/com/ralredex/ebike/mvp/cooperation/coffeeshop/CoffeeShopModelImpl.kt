/*
 * Implements the coffee-shop model by forwarding each call unchanged to the API object from
 * RetrofitManager.getInstance().createEBikeApi(). It returns that Observable without subscribing,
 * so threading and lifecycle binding are left to the caller.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.network.retrofit.RetrofitManager
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import okhttp3.RequestBody

class CoffeeShopModelImpl : CoffeeShopModel{

    /**
     * The map is passed through as the presenter built it: storeId here, and storeId plus pageNum
     * for the coupon call.
     */
    override fun getCoffeeShopDetail(
        token: String ,
        map: HashMap<String , Any> ,
    ): Observable<ResultDataVo<CoffeeShopDetailsBean>> =
        RetrofitManager.getInstance().createEBikeApi().getCoffeeShopDetail(token,map)


    override fun getCoffeeShopCoupons(
        token: String ,
        map: HashMap<String , Any> ,
    ): Observable<ResultDataPageVo<List<CoffeeShopRedeemBean>>> =
        RetrofitManager.getInstance().createEBikeApi().getCoffeeShopCoupons(token,map)


    /**
     * The body must already be encoded; the presenter sends a JSON object holding storeId and id.
     */
    override fun goRedeemCoffeeCoupon(
        token: String ,
        requestBody: RequestBody ,
    ): Observable<ResultDataVo<CouponRedeemResultBean>> =
        RetrofitManager.getInstance().createEBikeApi().goRedeemCoffeeCoupon(token,requestBody)

}
