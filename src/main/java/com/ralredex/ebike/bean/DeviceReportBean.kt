/*
 * Holder of two strings, an Int partIcon and a checked flag, false by default.
 */
package com.ralredex.ebike.bean

class DeviceReportBean {
    var partType: String = ""
    var partDes: String = ""
    var partIcon: Int = 0
    var checked = false
}
