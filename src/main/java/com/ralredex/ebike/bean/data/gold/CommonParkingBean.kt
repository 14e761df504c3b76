/*
 * Holds one parking spot's position, address, capacity, type and reward flags as mutable fields,
 * all starting at zero, false or empty.
 */
package com.ralredex.ebike.bean.data.gold

class CommonParkingBean {
    var id: Long = 0
    var qrCode: String = ""
    /**
     * lat and lng start at 0.0, so a record with no position set cannot be told apart from one
     * whose position is exactly 0.0, 0.0.
     */
    var lat = 0.0
    var lng = 0.0
    var address: String = ""
    var location: String = ""
    var status = 0
    var remarks: String = ""
    var capacity = 0
    var areaId = 0
    var reward = false
    var maxDistance = 0
    var goldReward = false
    var parkingType = 0
}
