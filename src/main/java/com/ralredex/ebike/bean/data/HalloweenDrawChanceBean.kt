/*
 * Ids for a draw chance: three Long ids and an Int partnerId, all zero by default.
 */
package com.ralredex.ebike.bean.data

class HalloweenDrawChanceBean{
    var userId = 0L
    var drawId = 0L
    var tripId = 0L
    var partnerId = 0
}
