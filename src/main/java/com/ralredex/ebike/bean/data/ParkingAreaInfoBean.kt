/*
 * Describes one parking area: its coordinates, capacity, maximum distance, status, reward flag, QR
 * code, remarks and address text.
 */
package com.ralredex.ebike.bean.data

class ParkingAreaInfoBean {
    var id: Long = 0L
    var areaId: Int = 0
    var lng: Double = 0.0
    var lat: Double = 0.0
    var capacity: Int = 0
    var maxDistance: Int = 0
    var status: Int = 0
    var reward = false
    var qrCode: String = ""
    var remarks: String = ""
    var address: String = ""
    var location: String = ""
}
