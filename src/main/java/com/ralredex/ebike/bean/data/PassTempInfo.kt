/*
 * Mirrors the pass offer fields without promotion info or paying for others. It adds a temporary
 * discount coupon's id, count and amount.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.SuperPassRewardBean
import com.google.gson.annotations.SerializedName

class PassTempInfo {
    var couponAmount: Double = 0.0
    var defaultFlag: Boolean = false
    var discountRatio: String = ""
    var duration: Int = 0
    var gmtCreate: Long = 0
    var gmtEnd: Long = 0
    var gmtModified: Long = 0
    var gmtStart: Long = 0
    /**
     * Parsed from the JSON key auto, just as yearPassFeature comes from yearCard.
     */
    @SerializedName("auto")
    var haveAutoRenewFeature: Boolean = false
    var haveCoupon: Boolean = false
    var id: Int = 0
    var isChecked: Boolean = false
    var openAutoRenewFeature: Boolean = false
    var originalPrice: Double = 0.0
    var partnerId: Int = 0
    var price: Double = 0.0
    var rewardInfoList: List<SuperPassRewardBean>? = null
    var status: Int = 0
    var type: Int = 0
    @SerializedName("yearCard")
    var yearPassFeature: Boolean = false
    var tempDiscountCouponId: Int = 0

    var tempDiscountCouponSize: Int = 0

    /**
     * A Double like the prices, while the coupon id and count are Ints.
     */
    var tempDiscountCouponAmount: Double = 0.0
}
