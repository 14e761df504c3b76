/*
 * Holds trip count, duration and distance totals for this week and for last week.
 */
package com.ralredex.ebike.bean.data.walk

class WalkWeekBean {
    var weekTripTotal = 0
    var weekDuration = 0
    var weekDistance = 0
    var lastWeekTripTotal = 0
    var lastWeekDuration = 0
    var lastWeekDistance = 0
}
