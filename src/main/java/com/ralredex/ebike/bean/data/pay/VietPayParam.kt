/*
 * Payment fields that combine card details (name, number, cvc, expiry month and year) with cardId,
 * token, source and payMethod, plus passAutoRenew, tradeNo and showLoad, which defaults to true.
 */
package com.ralredex.ebike.bean.data.pay

class VietPayParam : BasePayParam() {
    var source : String = ""
    var passAutoRenew : Boolean = false

    var cardId : String = ""
    var cardName: String = ""
    var cardNum:String = ""
    var cardCvc:String = ""
    var cardExpiryMoth:Int = 0
    var cardExpiryYear:Int = 0
    var payMethod: String = ""
    var token: String = ""

    var showLoad : Boolean = true
    var tradeNo : String = ""
}
