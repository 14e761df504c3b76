/*
 * Mutable points entry; expand starts false and gmtCreate is a Long starting at zero.
 */
package com.ralredex.ebike.bean.data

/**
 * 获取或使用积分明细
 */
class ChallengePointsHistroyBean {


    var orderNo = ""
    var point= 0
    var pointsGroup = 0
    var type = 0
    var typeText = ""
    var gmtCreate : Long = 0
    var expand = false
}
