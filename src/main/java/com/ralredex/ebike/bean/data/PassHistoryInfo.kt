/*
 * Records one pass history entry with its trade number, price, duration, start and end times and
 * source fields.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class PassHistoryInfo {
    var id = 0
    var userId: Long = 0
    var tradeNo: String = ""
    var ridingCardId = 0
    var type = 0
    var price = 0.0
    var duration = 0
    var seconds = 0
    var startTime:Long = 0L
    var endTime:Long = 0

    var gmtCreate:Long = 0L
    var gmtModified:Long = 0L

    var from = 0
    var fromOther = 0
    var fromText: String = ""
    var durationHour = 0

    /**
     * Gson maps the JSON key auto onto autoRenewFlag.
     */
    @SerializedName("auto")
    var autoRenewFlag = false
    var partnerId = 0
}
