/*
 * Holds a nullable redeemCode string and a redeemType integer defaulting to 0.
 */
package com.ralredex.ebike.bean.data.parms

class RedeemCodeParam: BaseParam() {

    var redeemCode: String? = ""
    var redeemType = 0
}
