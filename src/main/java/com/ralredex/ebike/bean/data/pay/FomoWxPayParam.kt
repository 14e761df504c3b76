/*
 * Adds channel, passAutoRenew and yuuPoints to BasePayParam, the same extra fields as
 * AsiaPayParam.
 */
package com.ralredex.ebike.bean.data.pay

class FomoWxPayParam : BasePayParam() {
    var channel : Int = 0
    var passAutoRenew : Boolean = false
    var yuuPoints : Int = 0
}
