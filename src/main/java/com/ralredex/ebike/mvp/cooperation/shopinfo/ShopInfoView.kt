/*
 * Callbacks through which the presenter hands the screen either fetched shop info, possibly null,
 * or a failure.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.mvp.MvpView

interface ShopInfoView : MvpView {
    fun getShopInfoSuccess(shopInfo: CoffeeShopInfoBean?)

    fun getShopInfoFail()
}
