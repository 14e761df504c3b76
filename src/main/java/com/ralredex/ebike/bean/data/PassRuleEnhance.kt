/*
 * Pairs pass charge strategy entries with a list of integer device values.
 */
package com.ralredex.ebike.bean.data

class PassRuleEnhance {
    var passChargeStrategyInfos: List<PassChargeStrategyInfo>? = null
    var allDevices: List<Int>? = null
}
