/*
 * Wraps one nullable EgenticAdInfo for the trip summary advert.
 */
package com.ralredex.ebike.bean.data

class TripSummaryAdAppResp {
    var egenticAdInfo: EgenticAdInfo? = null
}
