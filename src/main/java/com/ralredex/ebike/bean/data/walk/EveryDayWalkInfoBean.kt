/*
 * Holds one day's step count, day labels and a flag marking today.
 */
package com.ralredex.ebike.bean.data.walk

class EveryDayWalkInfoBean {
    var index:Int = 0
    var day: String = ""
    var stepNum = 0
    var today = false
    var dayWrap = ""
}
