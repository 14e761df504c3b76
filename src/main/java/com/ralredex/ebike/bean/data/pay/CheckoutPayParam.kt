/*
 * Adds passAutoRenew, source, yuuPoints and the card fields cardId, token and cardBin to
 * BasePayParam.
 */
package com.ralredex.ebike.bean.data.pay

class CheckoutPayParam : BasePayParam() {
    var passAutoRenew : Boolean = false

    var source : String = ""
    var yuuPoints : Int = 0

    var cardId : String = ""
    var token : String = ""
    var cardBin : String = ""
}
