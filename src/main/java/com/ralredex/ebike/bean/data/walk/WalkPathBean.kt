/*
 * Links a stored path string to a trip through tripId, along with its creation time.
 */
package com.ralredex.ebike.bean.data.walk

class WalkPathBean {
    var id: Long = 0
    var tripId // 行程id
            : Long = 0
    var path // 轨迹点
            : String = ""
    var gmtCreate: Long = 0
}
