/*
 * Mutable data holder for a redemption record with counts, points, a logo and an optional product
 * list. Only the product list defaults to null.
 */
package com.ralredex.ebike.bean.data.redesign

import com.ralredex.ebike.bean.data.shop.ProductListBean

class AcRewradBean {
    var redeemNo = ""
    var orderNo = ""
    var num = 0
    var point = 0
    var logo = ""
    var logoResId = 0
    var gmtCreate = 0L
    var usStoreCouponId = 0
    var item = 0
    var productName = ""
    var productList : ArrayList<ProductListBean>? = null
}
