/*
 * Mutable holder for one vehicle reservation: its ids, statuses, location, parking area and timing
 * fields.
 */
package com.ralredex.ebike.bean.data.reservation

class VehicleReservationBean {
    var id = 0L
    var tripId = 0L
    /**
     * Both status fields start at -1, not 0, until assigned.
     */
    var tripStatus: Int = -1
    var status: Int = -1
    var cancelReason: String? = ""
    var lat = 0.0
    var lng = 0.0
    var reservationArea: String? = ""
    var parkingCode: String? = ""
    var reservationLimitTime: Int = 0
    var flag = false
    var gmtCreate = 0L

    //预约锁车结束时间
    var reservedEndTime = 0L
    var orderTimeOut = 0L
}
