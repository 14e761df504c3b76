package com.ralredex.ebike.bean.data.walk

/**
 * checkIn 0 未签到 1 已签到
 */
class WalkDayCheckInBean {
    var day = ""
    /**
     * Starts at -1, outside the documented 0/1, until a value is set.
     */
    var checkIn = -1

    var recordId: Long = 0
    var reward: WalkRewardDetailBean? = null

    /**
     * 连续签到 用户可忽略
     */
    var consecutive = 0
}
