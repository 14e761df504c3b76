/*
 * Mutable product record read by Gson; tagPic comes from the JSON key tagImg, and other fields
 * default to zero or empty.
 */
package com.ralredex.ebike.bean.data.shop

import com.google.gson.annotations.SerializedName

class ShopProductInfo {
    var colorName = ""
    var discPrice = 0.0
    var id:Long = 0
    var img = ""
    var name = ""
    var points = 0
    var postalFee = 0.0
    var price = 0.0
    var sold = 0
    var stock = 0
    var tempShowMoreData = false
    //标签图
    @SerializedName("tagImg")
    var tagPic = ""
}
