/*
 * Mutable reward record for a route, in which Gson maps two properties to JSON keys with different
 * names.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class RouteRewardBean {
    var rewardType: Int = 0
    var storeCouponId: Int = 0
    var usStoreCouponId: Int = 0
    var expireTime: Long = 0
    var id: Int = 0
    var redeemNo: String = ""
    var partnerId: Int = 0
    var passDuration: Int = 0
    var deviceType: Int = 0
    var gmtCreate: Long = 0
    var redemptionTime: Long = 0

    /**
     * Gson reads and writes this property under the JSON key amount instead of the property name.
     */
    @SerializedName("amount")
    var productAmount = 0.0
    var storeName = ""
    var productName = ""
    var logo = ""
    var name = ""
    var model = ""
    var productId: Long = 0

    @SerializedName("colorName")
    var productColorModel = ""
    var productImg = ""
    /**
     * Private, so it is read and written only through isReached and setReached, which return and
     * take a plain Int rather than a Boolean.
     */
    private var isReached = 0
    private var isGet = 0
    /**
     * Starts at -1, unlike the other numeric fields, which start at 0.
     */
    var getResult = -1
    var orderNo = ""

    var deliveryTime = ""
    fun isReached(): Int {
        return isReached
    }

    fun setReached(reached: Int) {
        isReached = reached
    }

    fun isGet(): Int {
        return isGet
    }

    fun setGet(get: Int) {
        isGet = get
    }
}
