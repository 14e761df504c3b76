/*
 * Payment fields holding tokenData alongside card name, number, expiry month and year and cvv,
 * plus source and isRelease.
 */
package com.ralredex.ebike.bean.data.pay

class CheckoutExchangeParam : BasePayParam() {
    var source : String = ""
    var isRelease : Boolean  = false
    var tokenData: String = ""
    var name: String = ""
    var number: String = ""
    var expiryMonth: Int = 0
    var expiryYear: Int = 0
    var cvv: String = ""
}
