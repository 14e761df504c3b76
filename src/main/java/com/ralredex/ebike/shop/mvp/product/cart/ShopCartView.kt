/*
 * Declares the result callbacks ShopCartPresenterImpl calls on the screen. Payload arguments are
 * nullable because the presenter passes response data through without a null check.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.ebike.mvp.MvpView

interface ShopCartView: MvpView {
    fun getCartInfoSuccess(cartInfo: CartInfo?)

    fun getCartInfoFail()

    fun updateSuccess(updateBean: CartUpdateBean?)

    fun deleteSuccess()

    fun updateFail()

    fun getSubmitInfoSuccess(cartSubmitInfo: CartSubmitInfo?)
}
