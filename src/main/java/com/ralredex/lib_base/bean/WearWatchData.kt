/*
 * Serializable ride summary holding fee, duration and distance as strings and rideTime as a Long.
 */
package com.ralredex.lib_base.bean

import java.io.Serializable

class WearWatchData : Serializable {
    var status: Int = 0
    var tripFee: String =""
    var duration: String = ""
    var isFreeRide: Boolean = false
    var rideTime: Long = 0
    var distance: String = ""
    var parkingDes: String = ""
}
