/*
 * Route summary holding userSpotCount beside spotCount, with every number defaulting to zero.
 */
package com.ralredex.ebike.bean.data

class ScenicSpotCheckInBean {
    var id: Int = 0
    var routeName: String = ""
    var routeDesc: String = ""
    var img: String = ""
    var distanceTotal = 0
    var durationTotal = 0
    var status = 0
    var userSpotCount = 0
    var spotCount = 0
}
