/*
 * Callbacks a coupon screen implements so the presenter can fill, extend and count its list and
 * report clearing results.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.redeemed

import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.mvp.MvpView

interface RedeemView : MvpView {
    fun addMoreNewsList(data: List<UserCouponBean>?)

    fun getNewsList(data: List<UserCouponBean>?)

    fun getNewsListFail()

    fun hideLoadMore()

    fun setAllItemCount(total: Int)

    fun clearSuccess()

    fun clearFail()
}
