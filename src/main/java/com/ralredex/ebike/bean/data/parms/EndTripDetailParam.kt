/*
 * Holds tripId and parkingArea as nullable strings, empty by default.
 */
package com.ralredex.ebike.bean.data.parms

class EndTripDetailParam : BaseParam() {
    var tripId: String? = ""
    var parkingArea: String? = ""
}
