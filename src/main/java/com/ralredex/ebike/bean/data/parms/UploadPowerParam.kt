/*
 * Reports a tid's battery value as a Double, with the user's latitude and longitude.
 */
package com.ralredex.ebike.bean.data.parms

class UploadPowerParam : BaseParam() {
    var tid: String = ""
    var battery : Double = 0.0
    var userLat : String = ""
    var userLng : String = ""
}
