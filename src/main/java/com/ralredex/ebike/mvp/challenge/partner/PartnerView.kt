/*
 * Callbacks that the partner presenter uses to fill, extend and size the ice-shop list on screen.
 */
package com.ralredex.ebike.mvp.challenge.partner

import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.mvp.MvpView

interface PartnerView : MvpView {
    fun getNewsList(coupons: List<IceShopBean>?)
    fun addMoreNewsList(coupons: List<IceShopBean>?)
    fun hideLoadMore()
    fun setAllItemCount(total: Int)
}
