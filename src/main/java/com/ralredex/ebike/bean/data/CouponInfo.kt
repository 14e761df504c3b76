/*
 * Describes one coupon with its amount, timestamps, type and status, along with tip texts and
 * expand flags for display.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class CouponInfo {

    var amount = 0.0
    var expireTime: Long = 0
    var from = 0
    var gmtCreate: Long = 0 //优惠券的创建时间
    var gmtModified: Long = 0
    var id = 0
    var passDuration = 0
    /**
     * type, status and deviceType start at -1, so an unset value stays distinct from a real 0.
     */
    var type = -1
    var status = -1
    var deviceType: Int = -1 //设备类型
    var couponUseTip: String? = ""
    var couponUseRangeTip: String? = ""
    var expandable = false //是否支持展开
    var expanded = false
    var distinguishCouponTitle = false
}
