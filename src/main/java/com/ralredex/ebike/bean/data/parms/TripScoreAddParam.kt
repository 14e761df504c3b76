/*
 * Carries a trip id, a score and a jumpStore value, all zero by default.
 */
package com.ralredex.ebike.bean.data.parms

class TripScoreAddParam : BaseParam() {
    var tripId : Long = 0
    var jumpStore = 0
    var score = 0
}
