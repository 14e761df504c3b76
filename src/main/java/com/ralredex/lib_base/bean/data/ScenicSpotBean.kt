/*
 * Mutable holder for a scenic spot's fields plus local state: the next-spot distance, the checked
 * and tip flags, and a temporary distance to the user.
 */
package com.ralredex.lib_base.bean.data

class ScenicSpotBean {
    var id = 0
    var lat = 0.0
    var lng = 0.0
    var partnerId = 0
    var spotName = ""
    var spotDesc = ""
    var type: Int = 0
    var status = 0
    var spotThumbnail: String = ""
    var scanImg: String = ""

    // 下一个景点 距离
    var nextDistance = 0
    // 是否勾选
    var checked = false
    // 是否提示顺路的文案
    var showNearTip = false
    var helpClick = false
    // 临时景点距离用户位置距离
    var tempSpotToUserDistance = 0.0
    var tempRouteBindSpot = false
}
