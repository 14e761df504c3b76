/*
 * Holds points and five activity counters for today, all starting at zero.
 */
package com.ralredex.ebike.bean.data

class TodayChallengeBean {

    var point: Int = 0
    var inviteTimes: Int = 0
    var tripTimes: Int = 0
    var shareTripTimes: Int = 0
    var checkInTimes: Int = 0
    var passTimes: Int = 0
}
