/*
 * Adds a deepLink flag and yuuPoints to BasePayParam, false and zero by default.
 */
package com.ralredex.ebike.bean.data.pay

class PayNowPayParam : BasePayParam() {
    var deepLink : Boolean = false
    var yuuPoints : Int = 0
}
