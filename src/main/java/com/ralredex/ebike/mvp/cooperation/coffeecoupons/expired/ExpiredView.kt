/*
 * Callbacks that ExpiredPresenterImpl uses to give a first or appended coupon page with its total
 * count, and to report list failures and clear outcomes.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.expired

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.mvp.MvpView

interface ExpiredView:MvpView {

    fun getNewsList(coupons:List<UserCouponBean>?)

    fun setAllItemCount(total:Int)

    fun hideLoadMore()

    fun addMoreNewsList(coupons:List<UserCouponBean>?)

    fun getNewsListFail()

    fun clearSuccess()

    fun clearFail()
}
