/*
 * History entry linking route, user and trip ids; gmtCreate, userId and tripId are Long.
 */
package com.ralredex.ebike.bean.data

class ScenicSpotCheckInHistoryBean {
    var id = 0
    var routeId = 0
    var routeName = ""
    var distance = 0
    var duration = 0
    var img = ""
    var gmtCreate: Long = 0
    var userId: Long = 0
    var tripId: Long = 0
    var partnerId = 0
}
