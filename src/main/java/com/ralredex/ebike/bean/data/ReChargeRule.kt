/*
 * Holds balance payment bounds and a nullable list of recharge amounts.
 */
package com.ralredex.ebike.bean.data

class ReChargeRule {
    var maxBalancePay: Double = 0.0
    var minBalancePay: Double = 0.0
    var rechargeAmount: List<Double>? = null
}
