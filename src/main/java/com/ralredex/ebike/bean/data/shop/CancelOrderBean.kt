/*
 * Mutable holder for an order cancellation: status, reason code, refund amount and points, and
 * refund timestamps and result message.
 */
package com.ralredex.ebike.bean.data.shop

class CancelOrderBean {
    var cancelStatus: Int = 0
    var remarkes: String? = ""
    var reason: Int = 0
    var refundAmount: Double = 0.0
    var refundPoints: Int = 0
    var refundStartTime = 0L
    var refundResultTime = 0L
    var refundRequestTime = 0L
    var refundResultMsg: String? = ""
}
