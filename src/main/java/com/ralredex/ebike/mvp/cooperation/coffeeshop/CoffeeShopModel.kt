/*
 * Declares the coffee-shop network calls: store details and a coupon page, each sent as a token
 * plus a query map, and a coupon redemption sent as a token plus a prebuilt request body.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import io.reactivex.Observable
import okhttp3.RequestBody

interface CoffeeShopModel {

    fun getCoffeeShopDetail(token:String,map:HashMap<String,Any>):Observable<ResultDataVo<CoffeeShopDetailsBean>>
    fun getCoffeeShopCoupons(token:String,map:HashMap<String,Any>):Observable<ResultDataPageVo<List<CoffeeShopRedeemBean>>>
    fun goRedeemCoffeeCoupon(token:String,requestBody:RequestBody):Observable<ResultDataVo<CouponRedeemResultBean>>
}
