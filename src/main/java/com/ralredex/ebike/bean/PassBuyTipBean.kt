package com.ralredex.ebike.bean

/**
 * limitMinTime and passType start at -1 until assigned, and showBuyPassTip starts false.
 */
class PassBuyTipBean {

    /**
     * 是否展示tip
     */
    var showBuyPassTip = false

    /**
     * 使用时长最短的bike pass
     */
    var limitMinTime = -1

    /**
     * 购买类型
     */
    var passType = -1

    /**
     * 使用时长最短的bike pass 的对应日租均价
     */
    var minAveragePriceDay: Double = 0.0
}
