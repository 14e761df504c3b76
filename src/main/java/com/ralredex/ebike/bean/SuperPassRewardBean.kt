/*
 * One store coupon reward with its name, duration, logo, background, detail URL and count.
 */
package com.ralredex.ebike.bean

class SuperPassRewardBean {
    var storeCouponId: Int = 0
    var productName: String? = ""
    var duration: Int = 0
    var logo: String? = ""
    var background: String? = ""
    var detailUrl: String? = ""
    var num: Int = 0
}
