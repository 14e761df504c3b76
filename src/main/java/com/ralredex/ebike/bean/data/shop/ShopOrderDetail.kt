/*
 * Mutable order record whose SerializedName annotations let Gson map JSON keys onto differently
 * named properties.
 */
package com.ralredex.ebike.bean.data.shop

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class ShopOrderDetail {
    var addressJson = ""
    var amount = 0.0
    /**
     * Read from the JSON key pointsCredit, not availablePoints.
     */
    @SerializedName("pointsCredit")
    var availablePoints: Int = 0
    var comment: String = ""
    var content: String = ""
    var countTimeRemain = 0
    /**
     * Null until set, so callers must handle an absent list.
     */
    var details: ArrayList<OrderProductInfo>? = null
    var discAmount = 0.0
    var id = 0L
    var isAddress = false
    var orderNo = ""
    /**
     * Starts at -1212, so an unset value differs from a real status of 0.
     */
    var orderStatus = -1212
    var payTime = 0L
    var payType = 0
    var payTypeText = ""
    var pickUpInfo: PickUpInfo? = null
    var postalFee = 0.0
    /**
     * Read from the JSON key totalAmount.
     */
    @SerializedName("totalAmount")
    var productOriginTotalAmount = 0.0
    var reason = 0
    var refundCreateTime = 0L
    var refundTime = 0L
    var shipping = 0
    var shippingInfo: ShippingInfo? = null
    var status = 0
    var tempTotalGoodsNum = 0
    var gmtCreate = 0L
    var gmtModified = 0L
    var orderTimeOut = 0L
    var payNo = ""
    var type = 0
    var deliveryTime = ""
}
