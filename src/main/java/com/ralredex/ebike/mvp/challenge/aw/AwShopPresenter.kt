/*
 * Presenter contract: load the Aw shop product list for one page number.
 */
package com.ralredex.ebike.mvp.challenge.aw

interface AwShopPresenter {
    fun getAwShopProductList(pageNum: Int)
}
