/*
 * Holds one chance record as mutable fields, all starting at zero or empty.
 */
package com.ralredex.ebike.bean.data.gold

class ChanceHistoryBean {
    var id = 0
    var userId: Long = 0
    var eventId = 0
    var chanceNum = 0
    var title: String = ""
    var type = 0
    var gmtCreate: Long = 0
}
