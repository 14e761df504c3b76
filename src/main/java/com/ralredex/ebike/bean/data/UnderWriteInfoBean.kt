/*
 * Holds a summary of one redemption for display. Gson reads each SerializedName key into the
 * renamed field, so redemptionTime fills underWriteTime, redeemer fills nickname, avatar fills
 * clerkIcon and productName fills couponName.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class UnderWriteInfoBean {
    var id = 0

    //时间
    @SerializedName("redemptionTime")
    var underWriteTime: Long = 0

    //店员名
    @SerializedName("redeemer")
    var nickname = ""

    //店员icon
    @SerializedName("avatar")
    var clerkIcon = ""

    //优惠券名字
    @SerializedName("productName")
    var couponName = ""

    //兑换码
    var redeemNo = ""

    /**
     * 用户
     */
    var customer = ""
}
