/*
 * Links a parking area to a distance, and parking stays null unless it is set.
 */
package com.ralredex.ebike.bean.data

class NearestParkingAreaInfoBean {
    var distance: Int = 0
    var parking: ParkingAreaInfoBean? = null
}
