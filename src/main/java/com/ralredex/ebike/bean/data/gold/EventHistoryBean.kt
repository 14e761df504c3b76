/*
 * Holds one event history record, with times and counts starting at zero.
 */
package com.ralredex.ebike.bean.data.gold

class EventHistoryBean {
    var id = 0
    var userId: Long = 0
    var eventId = 0
    var chanceNum = 0
    var startTime: Long = 0
    var endTime: Long = 0
    /**
     * result starts at -1, unlike the other numeric fields, which start at 0.
     */
    var result = -1
    var awardTime: Long = 0
}
