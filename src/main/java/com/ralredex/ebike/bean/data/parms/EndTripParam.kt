/*
 * Carries tripId, userLocation and qrCode strings, all empty until set.
 */
package com.ralredex.ebike.bean.data.parms

class EndTripParam : BaseParam() {
    var tripId: String? = ""
    var userLocation: String? = ""
    var qrCode: String? = ""
}
