/*
 * Records one redemption: creation time, item, count, points, products and identifying numbers.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.shop.ProductListBean
import java.util.ArrayList

class RedeemHistoryBean {
    var gmtCreate: Long = 0
    var item: Int = 0
    var num: Int = 0
    var point: Int = 0
    /**
     * Typed as java.util.ArrayList rather than a read-only List, so holders can add or remove
     * products.
     */
    var productList: ArrayList<ProductListBean>? = null
    var redeemNo: String = ""
    var productName: String = ""
    var logo: String = ""
    var orderNo: String = ""
}
