/*
 * Holds a nullable list of passes, reward text and a discount flag.
 */
package com.ralredex.ebike.bean.data

class RidePassCard {
    var pass: List<PassInfo>? = null
    var rewardInfo: String = ""
    var emailDiscount: Boolean = false
}
