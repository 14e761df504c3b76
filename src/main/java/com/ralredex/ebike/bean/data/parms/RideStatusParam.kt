/*
 * Holds a Long tripId, the user position as nullable strings, and a queryBattery flag that is off
 * by default.
 */
package com.ralredex.ebike.bean.data.parms

class RideStatusParam: BaseParam() {

    //行程id
    var tripId: Long = 0

    var userLat: String? = ""
    var userLng: String? = ""

    //是否要查询电池电量
    var queryBattery = false
}
