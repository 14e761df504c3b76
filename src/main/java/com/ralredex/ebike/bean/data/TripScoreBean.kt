/*
 * Holds a score given for one trip, plus a jumpStore flag value.
 */
package com.ralredex.ebike.bean.data

class TripScoreBean {
    var id: Long = 0
    var gmtCreate: Long = 0
    var score = 0
    var tripId: Long = 0
    var jumpStore = 0
}
