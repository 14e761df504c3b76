/*
 * Mutable record for one promotional item, with image, video and link fields, a gmtStart to gmtEnd
 * window and numeric codes such as type and status that default to 0.
 */
package com.ralredex.ebike.bean.data.car

class EvCarAdBean {

    var androidVersion = ""
    var gmtEnd: Long = 0
    var gmtStart: Long = 0
    var id: Long = 0
    var img = ""
    var iosVersion = ""
    var language = 0
    var link = ""
    var linkType = 0
    var note = ""
    var partnerId = 0
    var status = 0
    var type = 0
    var video = ""
}
