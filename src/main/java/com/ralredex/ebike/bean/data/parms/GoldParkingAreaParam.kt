/*
 * Holds a lat/lng point and a radius that defaults to 300.
 */
package com.ralredex.ebike.bean.data.parms

class GoldParkingAreaParam: BaseParam() {
    var lat: Double = 0.0
    var lng: Double = 0.0
    var radius: Int = 300
}
