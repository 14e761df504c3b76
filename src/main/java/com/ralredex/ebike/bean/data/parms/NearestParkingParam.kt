/*
 * Holds an integer parkingType plus lat and lng strings that default to "0".
 */
package com.ralredex.ebike.bean.data.parms

class NearestParkingParam : BaseParam() {
    var parkingType: Int = 0
    var lat: String = "0"
    var lng: String = "0"
}
