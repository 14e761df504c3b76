/*
 * Mutable coupon record that combines brand, store and redemption details. The class has no
 * constructor parameters and every property has an initializer, so Gson can call the no-argument
 * constructor, and any key missing from the JSON keeps its default. Several properties are renamed
 * with SerializedName; for example, the JSON key productName fills couponName and gmtCreate fills
 * redeemTime.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class CoffeeCouponDetailBean {
    //brand
    var brandId = 0
    var brandStoreCount: Int = 0


    var type = 0
    var storeType = 0
    var logo: String? = ""
    var background: String? = ""
    @SerializedName(value = "id")
    var couponId = 0 //coupon id
    @SerializedName(value = "redeemNo")
    var couponTno = ""
    var qrCode: String? = ""
    @SerializedName(value = "productName")
    var couponName: String = ""
    var couponType = 0
    @SerializedName(value = "redemptionTime")
    var useTime: Long = 0 //redemption time
    var storeName: String? = ""
    var couponUrl: String? = ""
    @SerializedName(value = "expireTime")
    var expiredTimeDes: Long = 0

    @SerializedName(value = "useScope")
    var userRange = ""
    @SerializedName(value = "useLimit")
    var couponUseLimitSDes = ""
    @SerializedName(value = "range")
    var redeemLimitDes = ""
    /**
     * Both amounts are initialized with 0.00 and are therefore Double.
     */
    var discAmount = 0.00
    @SerializedName(value = "point")
    var needPoint = 0
    var amount = 0.00
    var storeId = 0
    var getType = 0
    var superReward = 0
    @SerializedName(value = "gmtCreate")
    var redeemTime = 0L
    var writeOffName: String? = ""
    var storeCouponId = 0
    var showCondition: Boolean = false
    var pointsCredit = 0

}
