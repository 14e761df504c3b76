/*
 * Holds one stored path string for a trip, linked by tripId.
 */
package com.ralredex.ebike.bean.data

class TravelPathInfo {
    var id: Int = 0
    var tripId: Long = 0
    var path: String = ""
    var gmtCreate: Long = 0
}
