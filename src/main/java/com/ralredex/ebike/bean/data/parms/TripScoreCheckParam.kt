/*
 * Wraps a single trip id, which is zero by default.
 */
package com.ralredex.ebike.bean.data.parms

class TripScoreCheckParam : BaseParam() {
    var tripId : Long = 0
}
