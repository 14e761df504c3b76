/*
 * Describes an applicable coupon with its amount, timestamps, status and type, plus an isSelect
 * flag.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep

@Keep
class CouponApplyInfo {

    var amount = 0.0
    var creatorId: Long = 0
    var expireTime: Long = 0
    var from = 0
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
    var id = 0
    var isSelect = false
    var passDuration = 0
    var status = 0
    var type = 0
    var userId: Long = 0
    /**
     * deviceType starts at -1, unlike the other int fields, which start at 0.
     */
    var deviceType = -1
}
