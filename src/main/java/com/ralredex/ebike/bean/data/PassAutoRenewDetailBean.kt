/*
 * Auto-renewal settings for a pass, where type starts at 2 rather than zero.
 */
package com.ralredex.ebike.bean.data

class PassAutoRenewDetailBean {

    var auto = false
    var type = 2
    var duration = 0
    var price = 0.0
    var scheme = ""
    var last4=""
    var autoNextTime:Long=0L
}
