/*
 * Declares the single presenter action, which loads one page of ice shops.
 */
package com.ralredex.ebike.mvp.challenge.partner

interface PartnerPresenter {
    fun getIceShops(pageNum: Int)
}
