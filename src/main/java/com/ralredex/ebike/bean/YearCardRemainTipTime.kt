/*
 * Remaining time kept as integer day, hour, minute and second parts plus string forms that start
 * as 00.
 */
package com.ralredex.ebike.bean

class YearCardRemainTipTime {
    var dayRemain: Int = 0
    var hourRemain: Int = 0
    var minRemain: Int = 0
    var secRemain: Int = 0

    var day = "00"
    var hour = "00"
    var min = "00"
    var sec = "00"
}
