/*
 * Mutable charging-price settings whose numeric fields are nullable but each start at zero rather
 * than null.
 */
package com.ralredex.ebike.bean.data

class ChargeStrategyBean {
    var id: Int? = 0
    var price: Double? = 0.0
    var duration: Int? = 0

    // 获取最大充电时长，默认为0
    var maxChargeTime: Int? = 0

    /**
     * 获取最大单次充电可收费的金额，默认为0
     */
    var maxAmount: Double? = 0.0

    // 获取起步价
    var startingPrice: Double? = 0.0

    // 获取起步价时间
    var startingDuration: Int? = 0
}
