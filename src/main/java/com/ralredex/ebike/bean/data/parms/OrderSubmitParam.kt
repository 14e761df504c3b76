/*
 * Implements Serializable directly instead of extending BaseParam, and holds a nullable cart list,
 * an eventId and an orderSource.
 */
package com.ralredex.ebike.bean.data.parms

import com.ralredex.ebike.bean.data.shop.CartBean
import java.io.Serializable

class OrderSubmitParam : Serializable {
    var shopCartList: ArrayList<CartBean>? = null

    var eventId = 0

    var orderSource = 0//1骑行：0下单
}
