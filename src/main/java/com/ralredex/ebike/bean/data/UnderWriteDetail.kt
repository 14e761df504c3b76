/*
 * Holds the full record of one redemption, with its code, times, customer and clerk, usage limit
 * and scope, product, redemption method, expiry and points.
 */
package com.ralredex.ebike.bean.data

class UnderWriteDetail {

    var id = 0
    //兑换码
    var redeemNo: String = ""
    //兑换时间
    var redemptionTime: Long = 0
    var rewardedTime: Long = 0
    //用户
    var customer: String = ""
    //店员
    var redeemer: String = ""
    //限制
    var useLimit: String = ""
    //使用范围
    var useScope: String = ""
    //范围
    var range = ""
    //名字
    var productName = ""
    //领取方式
    var redemptionMethod: Int = 0
    /**
     * The 0L literal makes expireTime a Long by type inference.
     */
    var expireTime = 0L
    var point = 0
}
