/*
 * Serializable cart line item whose renamed fields take other JSON keys through Gson's
 * SerializedName, such as img for iconUrl and num for selectCount.
 */
package com.ralredex.ebike.bean.data.shop

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CartBean : Serializable {

    var id = 0L
    var userId = 0L
    var name: String? = ""

    @SerializedName("img")
    var iconUrl: String? = ""
    /**
     * Not annotated, so Gson matches it only by the key iconResourceId.
     */
    var iconResourceId = 0

    @SerializedName("colorName")
    var colorModel: String? = ""
    var model: String? = ""
    var points = 0

    @SerializedName("price")
    var amount = 0.0
    var deliveryTime: String? = ""

    @SerializedName("num")
    var selectCount = 0

    @SerializedName("stock")
    var remainStockCount = 0

    //购物车套餐的最大使用金额
    var maxOption = 0

    //购物车产品是否是选择状态（true：选中，false：未选）
    var selected = false

    var fixedQuantity = false
}
