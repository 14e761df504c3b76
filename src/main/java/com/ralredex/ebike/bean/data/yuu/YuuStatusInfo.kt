package com.ralredex.ebike.bean.data.yuu

/**
 * Yuu状态信息
 *
 * @property tomoId Yuu会员ID
 * @property status Yuu状态
 * @property pointBalance 我的积分
 * @property earnEligible 赚取积分权益是否开启
 * @property pwpEligible PWP权益是否开启
 */
class YuuStatusInfo {
    /**
     * Fields default to empty, zero or false until filled in.
     */
    var tomoId: String = ""
    var status: Int = 0
    var pointBalance: Double = 0.0
    var earnEligible: Boolean = false
    var pwpEligible: Boolean = false
}
