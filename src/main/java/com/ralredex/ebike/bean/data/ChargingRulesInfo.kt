/*
 * Holds the same charging-rule fields as ChargeStrategyBean, without the id, but every field
 * starts as null, so a missing value stays distinct from zero.
 */
package com.ralredex.ebike.bean.data

class ChargingRulesInfo {
    var price // 价格
            : Double? = null
    var duration // 收费时长
            : Int? = null
    var maxChargeTime //最大充电时长
            : Int? = null
    var maxAmount // 充电最大金额
            : Double? = null
    var startingPrice // 起步价格
            : Double? = null
    var startingDuration // 起步时长
            : Int? = null
}
