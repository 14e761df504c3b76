/*
 * Callbacks the coffee-shop presenter drives: replacing or appending the coupon list with a total
 * count, hiding load-more, detail and redemption outcomes, and insufficient points. These come on
 * top of the MvpView methods.
 */
package com.ralredex.ebike.mvp.cooperation.coffeeshop

import com.ralredex.ebike.bean.data.CoffeeShopDetailsBean
import com.ralredex.ebike.bean.data.CoffeeShopRedeemBean
import com.ralredex.ebike.bean.data.CouponRedeemResultBean
import com.ralredex.ebike.mvp.MvpView

interface CoffeeShopView : MvpView {

    fun getNewsList(coupons: List<CoffeeShopRedeemBean>?)

    fun addMoreNewsList(coupons: List<CoffeeShopRedeemBean>?)

    fun setAllItemCount(total: Int)

    fun hideLoadMore()

    fun getDetailsSuccess(coffeeShopDetailsBean: CoffeeShopDetailsBean?)

    fun getDetailsFail()

    fun redeemSuccess(resultBean: CouponRedeemResultBean?)

    fun redeemFail()

    fun pointNotEnough(msg:String?)


}
