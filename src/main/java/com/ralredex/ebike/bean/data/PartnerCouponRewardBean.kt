/*
 * Partner coupon reward with its product name, points, images, expiry time and reward type.
 */
package com.ralredex.ebike.bean.data

class PartnerCouponRewardBean {
    var usStoreCouponId = 0
    var productName = ""
    var point = 0
    var background = ""
    var logo = ""
    var expireTime = 0L
    var rewardType = 0
}
