/*
 * One day's sign-in entry, where checkIn starts at -1 and extraRewardCount starts at 1 rather than
 * zero.
 */
package com.ralredex.ebike.bean.data

class FifthDaySignInBean {
    var day = ""
    var daySimple = ""
    var consecutive = 0
    var point = 0
    var reward = 0
    var alternateData = false
    var extraRewardCount =1
    var checkIn = -1
}
