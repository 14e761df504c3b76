/*
 * Mutable holder for one product line in an order, with its product JSON kept as a string.
 */
package com.ralredex.ebike.bean.data.shop

class OrderProductInfo {
    var id = 0L
    var productId = 0L
    var number = 0
    var price = 0.0
    var gmtCreate = 0L
    var productJson: String? = ""
    var orderNo: String? = ""
}
