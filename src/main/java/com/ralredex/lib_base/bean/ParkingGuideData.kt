/*
 * Holds parking guide values, keeping even the coordinates as strings that default to empty.
 */
package com.ralredex.lib_base.bean

class ParkingGuideData {
    var parkQr:String  = ""
    var addressMsg:String  = ""
    var latCurrent:String  = ""
    var lngCurrent:String  = ""
}
