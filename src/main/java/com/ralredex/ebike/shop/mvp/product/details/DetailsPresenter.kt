/*
 * Actions the product details screen triggers: loading details, adding to cart and requesting
 * submit info.
 */
package com.ralredex.ebike.shop.mvp.product.details

import com.ralredex.ebike.bean.data.shop.CartBean
import java.util.ArrayList

interface DetailsPresenter {

    fun getProductDetails(id:Long)
    fun addProductToCart(id: Long, num:Int)
    fun getSubmitInfo(cartList:ArrayList<CartBean>)
}
