/*
 * Mutable coupon record that Gson maps from JSON, with amounts, expiry, status and store fields;
 * two properties read JSON keys whose names differ from the property names.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class UserCouponBean {
    var amount: Double = 0.0
    var background: String? = ""
    var category: Int = 0
    /**
     * Gson fills this from the JSON key couponType; the field target puts the annotation on the
     * backing field, which is where Gson looks.
     */
    @field:SerializedName("couponType")
    var conponType: Int = 0
    var deviceType: Int = 0
    var expireTime: Long = 0
    var getType: Int = 0
    var id: Int = 0
    /**
     * Filled from the JSON key logo, so renaming the property leaves the JSON mapping unchanged.
     */
    @field:SerializedName("logo")
    var iceIcon: String? = ""
    var name: String? = ""
    var passDuration: Int = 0
    var passType: Int = 0
    var pointsCredit: Int = 0
    var productName: String? = ""
    var status: Int = 0
    var superReward: Int = 0
    var tips: String? = ""
    var useLimit: String? = ""
    var useScope: String? = ""
    var showBrand: Boolean = false
    /**
     * Defaults to -1 rather than 0, so a value the JSON leaves out stays distinct from zero.
     */
    var storeType: Int = -1
    var businessModel: Int = 0
    var storeChannel: Int = 0
    var discAmount: Double = 0.0
    var point:Int = 0
}
