/*
 * Holds the names, images, end time and counts of one event, each starting at zero or empty until
 * assigned.
 */
package com.ralredex.ebike.bean.data.gold

class CurrentEventBean {
    var id = 0
    var name: String = ""
    var name2: String = ""
    var eventName: String = ""
    var endTime: Long = 0
    var img: String = ""
    var img2: String = ""
    var challengePoint = 0
    var chanceNum = 0
}
