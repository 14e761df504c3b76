/*
 * Mutable set of order amounts and a point cap, all starting at zero.
 */
package com.ralredex.ebike.bean.data.shop

class StoreSubmitInfo {
    var maxUsedPoint = 0
    var postalFee = 0.0
    var rewardAmount = 0.0
    var totalAmount = 0.0
}
