/*
 * Holds one redeemable coffee-shop coupon offer as a Serializable bean. Gson fills the annotated
 * fields from the JSON keys named in @SerializedName, and fills the other fields from keys
 * matching their own names.
 */
package com.ralredex.ebike.bean.data

import androidx.annotation.Keep
import java.io.Serializable

import com.google.gson.annotations.SerializedName

@Keep
class CoffeeShopRedeemBean : Serializable {
    @SerializedName("id")
    var couponId: Int = 0

    @SerializedName("point")
    var needPoints: Int = 0

    @SerializedName("productName")
    var desOne: String = ""

    @SerializedName("useLimit")
    var desTwo: String = ""

    @SerializedName("useScope")
    var desThree: String = ""

    @SerializedName("range")
    var helpDes: String = ""

    @SerializedName("redeemed")
    var redeemPb: Int = 0

    @SerializedName("num")
    var limitNum: Int = 0

    var type: Int = 0

    var validDays: Int = 0

    var brandId: Int = 0

    var couponOriginAmount: Double = 0.0

    var couponMaxUsedPoint: Int = 0

    var couponRewardAmount: Double = 0.0

    var expireTime: Long = 0

    var tempStoreId: Int = 0

    var brandStoreCount: Int = 0

    var price: Double = 0.0

    var discPrice: Double = 0.0

    var storeId: Int = 0

    var storeType: Int = 0

    var showHelpDes: Boolean = false

    /**
     * Unlike the other numeric fields, couponType starts at 1 and getType starts at -1, so a new
     * instance does not hold 0 for these two.
     */
    var couponType: Int = 1

    var getType: Int = -1
    /**
     * The type is nullable even though the default is an empty string, so readers must handle
     * null.
     */
    var logo: String? = ""
    var showTermsCondition = false

    var showBrand = false
}
