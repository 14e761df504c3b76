/*
 * Mutable data holder for one check-in route: its scalar fields default to zero or an empty
 * string, while the spot list and the reward detail stay null until they are assigned.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.lib_base.bean.data.ScenicSpotBean

class RouteCheckInBean {
    var id: Int = 0
    var routeName: String = ""
    var routeDesc: String = ""
    var img: String = ""
    var pathKml: String = ""
    var distanceTotal = 0
    var durationTotal = 0
    var status = 0
    var spotCount = 0
    var rewardType = 0
    var partnerId = 0
    var deviceType = 0
    var passDuration = 0
    var linkAddress = ""
    var eventImg = ""
    var productName = ""
    var name = ""
    var spotList: List<ScenicSpotBean>? = null
    var rewardDetail: RouteRewardBean? = null
}
