/*
 * Holds one issue report filed against a trip, with its text content, up to three image strings,
 * location, status, issue type, and creation and change times.
 */
package com.ralredex.ebike.bean.data

class TripReportIssueRecord {
    var address = ""

    var content: String = ""
    var gmtCreate: Long = 0
    var gmtModified: Long = 0

    var id: Long = 0

    //状态
    var status = 0
    var tid: String = ""

    var tripId: Long = 0

    //异常类型
    var type = 0
    var userId: Long = 0
    var userLocation = ""
    var img1 = ""
    var img2 = ""
    var img3 = ""
    var tno = ""
    var items = ""
    var partnerId = 0
}
