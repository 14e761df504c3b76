/*
 * Success callbacks that DetailsPresenterImpl invokes; the data arguments are nullable because the
 * response data is passed through unchecked.
 */
package com.ralredex.ebike.shop.mvp.product.details

import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.ebike.mvp.MvpView

interface DetailsView : MvpView {
    fun getDetailSuccess(bean: ProductDetailBean?)
    fun addSuccess()
    fun getSubmitInfoSuccess(cartSubmitInfo: CartSubmitInfo?)
}
