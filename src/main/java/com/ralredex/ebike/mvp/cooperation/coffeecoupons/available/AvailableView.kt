/*
 * Callbacks that the available-coupon presenter uses to replace, extend and size the coupon list,
 * plus a notice that a page failed to load.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.available

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.mvp.MvpView

interface AvailableView : MvpView {
    fun getNewsList(coupons: List<UserCouponBean>?)
    fun addMoreNewsList(coupons: List<UserCouponBean>?)
    fun hideLoadMore()
    fun setAllItemCount(total: Int)
    fun getNewsListFail()
}
