/*
 * Carries a trip id plus the user's latitude and longitude as strings.
 */
package com.ralredex.ebike.bean.data.parms

class TripDetailParam : BaseParam(){
    var tripId : Long = 0
    var userLat : String = ""
    var userLng : String =""
}
