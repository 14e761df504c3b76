/*
 * Lists the cart actions the view can ask for. updateCart shows the progress indicator by default
 * unless showPb is false.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import com.ralredex.ebike.bean.data.shop.CartBean

import java.util.ArrayList

interface ShopCartPresenter {

    fun getCartInfo()

    fun deleteProduct(idList: ArrayList<Long>)

    fun getSubmitInfo(cartList: ArrayList<CartBean>)

    fun updateCart(id: Long, num: Int, showPb: Boolean = true)
}
