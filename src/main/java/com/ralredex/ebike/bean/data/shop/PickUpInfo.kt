/*
 * Mutable pickup record linking an order number to a pickup time and code.
 */
package com.ralredex.ebike.bean.data.shop

class PickUpInfo {

    var id = 0L
    var orderNo: String? = ""
    var pickUpTime = 0L
    var pickUpCode: String? = ""
    var gmtCreate = 0L
}
