/*
 * Holds the fields of one test-drive order detail as mutable properties, each starting as empty,
 * false or zero until assigned.
 */
package com.ralredex.ebike.bean.data.car

class EvCarTestDriverOrderDetail {

    var status = false
    var driveNo: String = ""
    var productJson: String = ""
    var formInfo: String = ""
    var driveUpdateApi: String = ""
    var gmtCreate: Long = 0L
}
