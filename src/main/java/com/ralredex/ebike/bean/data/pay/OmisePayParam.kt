/*
 * Adds passAutoRenew, cardId, source and trueMoneyPhoneNumber to the shared BasePayParam fields.
 */
package com.ralredex.ebike.bean.data.pay

class OmisePayParam: BasePayParam() {
    var passAutoRenew : Boolean = false
    var cardId : String = ""
    var source : String = ""
    var trueMoneyPhoneNumber : String = ""
}
