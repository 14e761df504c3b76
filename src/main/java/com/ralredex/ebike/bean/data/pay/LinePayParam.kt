/*
 * Adds deepLink and passAutoRenew flags, payMethod, appPackageName, tradeNo and tempBankName to
 * BasePayParam; showLoad defaults to true.
 */
package com.ralredex.ebike.bean.data.pay

class LinePayParam : BasePayParam() {
    var deepLink : Boolean = false
    var passAutoRenew : Boolean = false
    var payMethod : String = ""

    var appPackageName : String = ""
    var showLoad : Boolean = true
    var tradeNo : String = ""
    var tempBankName : String = ""
}
