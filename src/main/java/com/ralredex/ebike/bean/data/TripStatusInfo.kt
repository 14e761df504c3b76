/*
 * Holds a trip status code, an optional battery level that stays null when absent, and warning
 * text.
 */
package com.ralredex.ebike.bean.data

class TripStatusInfo {
    var status = 0

    //电量
    var battery:Double?=null

    //告警信息
    var warning = ""
}
