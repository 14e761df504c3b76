/*
 * Event record linked by spot id, with its time fields held as Long.
 */
package com.ralredex.ebike.bean.data

class ScenicEventBean {
    var id = 0
    var spotId = 0
    var eventTitle = ""
    var eventDesc = ""
    var img = ""
    var linkAddress = ""
    var startTime: Long = 0
    var endTime: Long = 0
    var status = 0
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
}
