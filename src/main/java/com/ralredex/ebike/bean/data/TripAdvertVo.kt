/*
 * Groups an optional trip summary advert with an optional list of parking adverts.
 */
package com.ralredex.ebike.bean.data

class TripAdvertVo {
    var tripSummaryAdInfo: TripSummaryAdAppResp? = null
    var parkingAdList: List<TripEndAdBean>? = null
}
