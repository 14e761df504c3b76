/*
 * Holds one pass offer's prices, time stamps and flags as mutable properties. Each property keeps
 * its default whenever the parsed data lacks that key.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo
import com.google.gson.annotations.SerializedName

class PassInfo {
    var couponAmount: Double = 0.0
    var defaultFlag: Boolean = false
    var discountRatio: String = ""
    var duration: Int = 0
    var gmtCreate: Long = 0
    var gmtEnd: Long = 0
    var gmtModified: Long = 0
    var gmtStart: Long = 0
    /**
     * Gson reads this from the key auto, not from the property name. Renaming the property
     * therefore leaves parsing intact, and yearPassFeature below works the same way with yearCard.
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
    var promoInfo : SuperPassPromptInfo? = null
    var rewardInfoList: List<SuperPassRewardBean>? = null
    var status: Int = 0
    var sxPayForOthers: Boolean = false
    var type: Int = 0
    @SerializedName("yearCard")
    var yearPassFeature: Boolean = false
}
