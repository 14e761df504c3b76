/*
 * Immutable data class holding a nullable tip, two Double balance amounts and two flags, all with
 * defaults.
 */
package com.ralredex.ebike.bean.data.temp

data class BalanceNotEnoughWrap(
    val tip: String? = "",
    val needHandle: Boolean = false,
    val scanRide: Boolean = false,
    val minRechargeBalance: Double = 0.0,
    val minLimitBalance: Double = 0.0
)
