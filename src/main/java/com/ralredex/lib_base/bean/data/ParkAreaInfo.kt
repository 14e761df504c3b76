/*
 * Mutable holder for a parking area's coordinates, QR code and several parking-kind flags, all
 * false until set.
 */
package com.ralredex.lib_base.bean.data

import com.google.gson.annotations.SerializedName

class ParkAreaInfo {
     var lat = 0.0
     var lng = 0.0
     var qrCode = ""
     var isGoldParking = false
     var treasureHuntingParking = false
     var isFamilyParking = false
     var isSbsActivityParking = false

     /**
      * Gson reads and writes this flag under the JSON key isSbsRail, not the property name.
      */
     @SerializedName(value = "isSbsRail")
     var isSbsRailParking = false
}
