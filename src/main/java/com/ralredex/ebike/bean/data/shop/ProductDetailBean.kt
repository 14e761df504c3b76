/*
 * Mutable product detail with prices, stock, image list, colour and delivery text, and points
 * limits.
 */
package com.ralredex.ebike.bean.data.shop

import java.util.ArrayList

class ProductDetailBean {
    var id = 0L
    var stock = 0
    var maxOption = 0
    var userDiscPrice = 0.0
    var maxUsedPoint = 0
    var name: String? = ""
    var model: String? = ""
    var price = 0.0
    var discPrice = 0.0
    var imgList: ArrayList<String>? = null
    var sold = 0
    var colorName: String? = ""
    var colorCards: String? = ""
    var details: String? = ""
    /**
     * isAdd is an Int defaulting to 1, not a Boolean.
     */
    var isAdd = 1
    var deliveryTime:String? = ""

}
