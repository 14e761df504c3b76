/*
 * Callbacks the Aw shop presenter drives: replacing or appending product pages, hiding load-more
 * and setting the total.
 */
package com.ralredex.ebike.mvp.challenge.aw

import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.mvp.MvpView

interface AwShopView : MvpView {
    fun setAllItemCount(total: Int)
    fun hideLoadMore()
    fun getNewsList(lists: List<ShopProductInfo?>?)
    fun addMoreNewsList(lists: List<ShopProductInfo?>?)
}
