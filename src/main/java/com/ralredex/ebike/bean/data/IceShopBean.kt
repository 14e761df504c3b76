/*
 * Store record read through Gson, where several JSON keys fill properties with different names.
 * Fields without an annotation use their own names as JSON keys.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class IceShopBean {
    var type = 0
    /**
     * The JSON key logo fills iceIcon.
     */
    @SerializedName("logo")
    var iceIcon: String? = ""

    /**
     * The JSON key id lands here, so code reading the store id must use storeId.
     */
    @SerializedName("id")
    var storeId = 0
    var iceDistance = 0

    /**
     * The key is storeName in JSON and iceShopName in code; businessInfo below maps to iceOpenHour
     * the same way.
     */
    @SerializedName("storeName")
    var iceShopName: String? = ""

    @SerializedName("businessInfo")
    var iceOpenHour: String? = ""
    var brandId = 0
    /**
     * These two flags start false and, like every unannotated field, use their own names as JSON
     * keys.
     */
    var tempOpenHourShow = false

    var tempShowMoreData = false

    var storeAddress: String? = ""
    var location: String? = ""
    var cc: String? = ""
    var contactNumber: String? = ""
    var facebook: String? = ""
    var instagram: String? = ""
    var website: String? = ""
    var partnerId = 0
    var remark: String? = ""
    var brandName: String? = ""
    var background: String? = ""
    var showBrand = false
    var tiktok: String? = ""
    var superReward = 0
}
