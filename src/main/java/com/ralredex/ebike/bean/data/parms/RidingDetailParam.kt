/*
 * Carries a trip id and the user's latitude and longitude as strings.
 */
package com.ralredex.ebike.bean.data.parms

class RidingDetailParam : BaseParam() {
    var tripId: Long = 0L
    var userLat: String = ""
    var userLng: String = ""
}
