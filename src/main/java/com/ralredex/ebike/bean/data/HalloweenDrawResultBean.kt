/*
 * Holds the same ids as the chance bean, plus a result that starts at -1 and a detail string.
 */
package com.ralredex.ebike.bean.data

class HalloweenDrawResultBean{
    var userId = 0L
    var drawId = 0L
    var tripId = 0L
    var partnerId = 0
    var result = -1
    var detail: String? = ""
}
