/*
 * Mutable holder for one product's fields, each defaulted so a new instance is usable at once.
 */
package com.ralredex.ebike.bean.data.shop

class ProductInfoBean {
    var colorCards = ""
    var colorName = ""
    var discPrice = 0.0
    var gmtCreate:Long = 0
    var gmtModified:Long = 0
    var id:Long = 0
    var img = ""
    var model = ""
    var name = ""
    /**
     * Defaults to -1, unlike the zero numeric defaults elsewhere.
     */
    var partnerId = -1
    var points = 0
    var price = 0.0
    var sold = 0
    var status = false
    var stock = 0

    var deliveryTime = ""
}
