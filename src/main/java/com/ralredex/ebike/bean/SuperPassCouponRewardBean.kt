/*
 * Reward summary holding a count, info text and a nullable list of rewards.
 */
package com.ralredex.ebike.bean

class SuperPassCouponRewardBean {
    var total:Int = 0
    var rewardInfo:String? = ""
    var rewardInfoList:List<SuperPassRewardBean>?=null
}
