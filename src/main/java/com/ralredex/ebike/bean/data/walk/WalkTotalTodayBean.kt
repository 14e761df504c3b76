/*
 * Holds today's step count, the daily step goal, a goal-reached flag and reward text.
 */
package com.ralredex.ebike.bean.data.walk

class WalkTotalTodayBean {
    var stepNumGoalPerDay: Long = 0
    var stepNum: Long = 0
    var goalReached = false
    var rewardText: String = ""
}
