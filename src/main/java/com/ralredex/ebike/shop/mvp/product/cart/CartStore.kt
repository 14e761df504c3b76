/*
 * Holds one shared, lazily created list of cart beans; setCartList empties and refills that same
 * list, so references from getCartList stay current.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import com.ralredex.ebike.bean.data.shop.CartBean

/**
 * 购物车数据存储类
 *
 */
class CartStore {

    private val cartItems: ArrayList<CartBean> = ArrayList()

    fun getCartList(): ArrayList<CartBean> {
        return cartItems
    }

    /**
     * A null or empty argument leaves the store empty rather than keeping the old items.
     */
    fun setCartList(cartList: ArrayList<CartBean>?) {
        cartItems.clear()
        if (!cartList.isNullOrEmpty()) {
            cartItems.addAll(cartList)
        }
    }

    companion object {
        val instance get() = CartStoreHolder.cartStore
    }

    private object CartStoreHolder {
        val cartStore = CartStore()
    }

}
