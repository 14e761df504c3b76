package com.ralredex.ebike.bean.data

import java.io.Serializable

/**
 * Serializable so it can travel in a Bundle to BadgeShowActivity.
 */
class BadgeItemBean: Serializable {
    var badgeType = 0// 1骑行徽章  2 开卡徽章  3邀请徽章  4分享徽章  5 部落徽章   6签到徽章  100 游览主页  101 World Bike Day 徽章
    var requireTimes = 0 // 要求次数
    var currentTimes = 0 // 当前次数
    var achieve = false  // 是否达成
    var achieveTime = 0L//达成时间
    var expire = 0L  //过期时间戳
    var circleLightIcon= 0
    var squareLightIcon = 0
    var squareUnLightIcon = 0 // 徽章图标 未获得
    var circleUnLightIcon = 0
    var newAchieve = false  //　刚刚达成
    /**
     * Read as a drawable resource id; 0 or less hides the badge image.
     */
    var squareUnLightLagerIcon = 0
    var squareLightLargeIcon = 0
}
