/*
 * Mutable data holder for an order record with its amount, points, status codes and product
 * details. Every scalar field starts at an empty string or zero, so only the details list can be
 * null.
 */
package com.ralredex.ebike.bean.data.redesign

import com.ralredex.ebike.bean.data.shop.OrderProductInfo

class AcInvoiceBean {
    var orderNo = ""
    var gmtCreate  = 0L
    var gmtModified  = 0L
    var partnerId = 0
    var userId = 0L
    var amount  = 0.0
    var pointsCredit = 0
    var yuuPoints  = 0
    var isTips  = 0
    var orderType = 0
    var orderStatus = 0
    var productTotalNum = 0
    var firstProductIcon = ""
    var logo = ""
    /**
     * Stays null until something assigns it, so readers must handle both null and an empty list.
     */
    var details : ArrayList<OrderProductInfo>? = null
}
