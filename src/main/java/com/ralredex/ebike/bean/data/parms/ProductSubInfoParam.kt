/*
 * Holds an orderSource code defaulting to 0 and a cart list left null until set.
 */
package com.ralredex.ebike.bean.data.parms

import com.ralredex.ebike.bean.data.shop.CartBean

class ProductSubInfoParam: BaseParam() {

    var orderSource = 0//0=正常 , 1=扫码

    var cartList: ArrayList<CartBean>? = null
}
