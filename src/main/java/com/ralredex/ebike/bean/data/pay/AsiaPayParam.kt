/*
 * Adds channel, passAutoRenew and yuuPoints to the shared BasePayParam payment fields.
 */
package com.ralredex.ebike.bean.data.pay

class AsiaPayParam : BasePayParam() {
    var channel : Int = 0
    var passAutoRenew : Boolean = false
    var yuuPoints : Int = 0
}
