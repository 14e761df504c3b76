/*
 * Mutable holder for a past vehicle reservation, adding its duration and fee to the reservation
 * fields.
 */
package com.ralredex.ebike.bean.data.reservation

class VehicleReservationHistoryBean {
    var id = 0L
    var tripId = 0L
    /**
     * Status fields default to -1 until assigned.
     */
    var tripStatus: Int = -1
    var status: Int = -1
    var cancelReason: String? = ""
    var reservationArea: String? = ""
    var parkingCode: String? = ""
    var flag = false
    var gmtCreate = 0L
    var duration = 0 //单位是秒
    var reservationFee = 0.0
    var orderTimeOut = 0L
    var reservedEndTime = 0L
}
