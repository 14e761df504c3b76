/*
 * Collects appeal details: type, two coordinate pairs, tripId, text and up to three image strings.
 */
package com.ralredex.ebike.bean.data.parms

class AppealParam : BaseParam() {
    var appealType: Int = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
    var tripId: Long = 0
    var userLat: Double = 0.0
    var userLng: Double = 0.0
    var content: String? = ""
    var img1: String? = ""
    var img2: String? = ""
    var img3: String? = ""
}
