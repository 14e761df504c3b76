/*
 * A Serializable holder for one order being placed: the product, unit price, quantity, discount,
 * total, postage, status and points.
 */
package com.ralredex.ebike.shop.bean

import java.io.Serializable

class PlaceOrderBean: Serializable {
    var productIconUrl: String? = ""
    var productName: String? = ""
    var unitPrice: Double = 0.0
    var productNum: Int = 0
    var discountAmount: Double = 0.0
    var orderTotalAmount: Double = 0.0
    var postalFee: Double = 0.0
    var isPostal: Boolean = false
    var status: Int = 0
    var availablePoints: Int = 0
    var fixedPoints: Boolean = false
}
