/*
 * Keeps one shared list of the cart items marked selected, reached through instance, which returns
 * the single manager created in the holder object.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import com.ralredex.ebike.bean.data.shop.CartBean

import java.util.ArrayList

class CartSelectManager {

    var cartSelectList = ArrayList<CartBean>()

    object CartSelectManagerHolder{
        val manager: CartSelectManager = CartSelectManager()
    }

    companion object{
        val instance: CartSelectManager
            get() = CartSelectManagerHolder.manager
    }

    fun cacheCartSelectList(cartList: ArrayList<CartBean>?){
        // The list is cleared first, so a null or empty argument leaves it empty rather than
        // stale. Only items with selected true are added back, and they are the same CartBean
        // objects that were passed in.
        cartSelectList.clear()
        if(cartList.isNullOrEmpty()){
            return
        }

        cartList.forEach {
            if(it.selected){
                cartSelectList.add(it)
            }
        }
    }
}
