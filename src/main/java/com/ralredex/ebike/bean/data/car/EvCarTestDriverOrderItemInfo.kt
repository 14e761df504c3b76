/*
 * Holds one test-drive order entry as mutable properties. The nested car record stays null until
 * it is assigned, and the other fields start as empty, false or zero.
 */
package com.ralredex.ebike.bean.data.car

class EvCarTestDriverOrderItemInfo {
    var carProductInfo: EvCarInfo ?= null
    var driveNo : String = ""
    var driveTime : Long = 0L
    var gmtCreate: Long = 0L
    var status : Boolean = false
    var productJson: String = ""
    var address : String = ""
    var driveUpdateApi: String = ""
}
