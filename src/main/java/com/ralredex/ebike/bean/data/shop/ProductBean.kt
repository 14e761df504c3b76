/*
 * Product summary fields; Gson reads the JSON key colorName into colorModel via SerializedName.
 */
package com.ralredex.ebike.bean.data.shop

import com.google.gson.annotations.SerializedName

class ProductBean {

    var name:String? = ""

    var img:String? = ""
    var model:String? = ""

    @SerializedName("colorName")
    var colorModel:String? = ""
    var price = 0.0
}
