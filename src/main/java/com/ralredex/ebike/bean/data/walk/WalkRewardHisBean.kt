/*
 * Records a trip's reward state for one event and month, with the owner's contact fields. All ids
 * and times default to zero.
 */
package com.ralredex.ebike.bean.data.walk

class WalkRewardHisBean {
    var id: Long = 0
    var tripId: Long = 0
    var eventId: Long = 0
    var eventMonth: Long = 0

    /** 是否抽奖 0 未抽奖     1 已抽奖  */
    var reward = 0
    var cc = ""
    var mobile = ""
    var userId: Long = 0
    var partnerId = 0
    var gmtCreate: Long = 0

    /**
     * 连续签到 用户可忽略
     */
    var consecutive = 0
}
