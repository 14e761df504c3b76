/*
 * Mutable totals for a cart submission: postage, point and reward amounts, total, and delivery or
 * pickup details.
 */
package com.ralredex.ebike.bean.data.shop

class CartSubmitInfo {
    var postalFee = 0.0
    var maxUsedPoint = 0
    var rewardAmount = 0.0
    var totalAmount = 0.0

    //物流或自提(0:物流配送,1:收货自提)
    var isPickup = 0

    //收货自提地址
    var pickupSource: String? = ""

    //收货自提时间
    var deliveryTime: String? = ""
}
