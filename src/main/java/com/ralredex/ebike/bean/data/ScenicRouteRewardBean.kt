/*
 * Flat route reward record; every field defaults to zero or an empty string, and none is null.
 */
package com.ralredex.ebike.bean.data

class ScenicRouteRewardBean {
    var rewardType = 0
    var productId = 0
    var storeCouponId = 0
    var routeId = 0
    var routeName = ""
    var img = ""
    var storeName = ""
    var productName = ""
    var logo = ""
    var name = ""
    var model = ""
    var productImg = ""
    var passDuration = 0
    var deviceType = 0
}
