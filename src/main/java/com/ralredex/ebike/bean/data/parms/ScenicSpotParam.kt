/*
 * Gathers paging, route, trip, spot, user location and scanned-code fields, where the page number
 * starts at zero by default.
 */
package com.ralredex.ebike.bean.data.parms

class ScenicSpotParam : BaseParam(){
    var pageNum = 0
    var routeId = 0
    /**行程id*/
    var tripId : Long = 0L
    var spotId : String = ""
    var userLocation : String=""
    /**二维码*/
    var scanCode = ""
}
