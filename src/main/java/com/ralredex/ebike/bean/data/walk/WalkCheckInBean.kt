/*
 * Holds today's check-in value and a nullable list of day entries, each of which may also be null.
 */
package com.ralredex.ebike.bean.data.walk

class WalkCheckInBean {
    var events: List<WalkDayCheckInBean?>? = null
    var todayCheckIn = 0
}
