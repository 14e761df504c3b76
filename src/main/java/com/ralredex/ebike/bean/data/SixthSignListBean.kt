/*
 * Sign-in list result; todayCheckIn starts at -1 and events starts as null.
 */
package com.ralredex.ebike.bean.data

class SixthSignListBean {
    var todayCheckIn = -1
    var events: List<FifthDaySignInBean>? = null
}
