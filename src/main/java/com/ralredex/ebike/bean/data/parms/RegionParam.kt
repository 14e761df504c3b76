/*
 * Holds a partnerId and the user position as Double lat and lng values that default to 0.
 */
package com.ralredex.ebike.bean.data.parms

class RegionParam : BaseParam() {
    var partnerId: Int = 0
    var userLat: Double = 0.0
    var userLng: Double = 0.0
}
