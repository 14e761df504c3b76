/*
 * Mutable store profile holding contact details, social links and display flags. Gson's
 * SerializedName fills openTime from businessInfo, shopAddress from storeAddress and couponsNum
 * from expireSoon. Every other field is read under its own name.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class CoffeeShopDetailsBean {

    var id: Int = 0
    var brandId: Int = 0
    var partnerId: Int = 0

    var storeName: String? = ""
    @SerializedName(value = "businessInfo")
    var openTime: String? = ""
    var location: String? = ""
    @SerializedName(value = "storeAddress")
    var shopAddress: String? = ""
    var logo: String? = ""
    var cc: String? = ""
    var contactNumber: String? = ""
    var facebook: String? = ""
    var instagram: String? = ""
    /**
     * Unlike the nullable text fields around it, this is a non-null String and is kept separate
     * from contactNumber.
     */
    var phoneNum = ""
    var website: String? = ""
    var remark: String? = ""
    var background: String? = ""
    var tiktok: String? = ""
    @SerializedName(value = "expireSoon")
    var couponsNum = 0
    var rewardCouponId = 0
    var showStoreReward: Boolean = false

    var showCondition: Boolean = false
    var superReward = 0

    var showBrand: Boolean = false

    var type = 0



}
