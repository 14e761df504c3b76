/*
 * Describes a parking marker with its coordinates, type codes, bay id, gold-reward flag and
 * location text.
 */
package com.ralredex.ebike.bean.data

class ParkingMarkerGuideInfo {
    var id = 0
    var qrCode=""
    var lng = 0.0
    var lat = 0.0
    var parkingType = 0
    var parkAreaTempType = 0
    var bayId=""
    var goldReward = false
    var remarks = ""
    var location = ""
}
