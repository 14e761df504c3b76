/*
 * Declares the single action a shop info screen asks of its presenter.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

interface ShopInfoPresenter {
    fun getShopInfo()
}
