/*
 * Result of a checkout payment: the amount actually charged and an optional redirect link.
 */
package com.ralredex.ebike.bean.data

class CheckoutPayResultInfo {
    /**
     * 实际支付的金额
     */
    var actualAmount = 0.0

    var redirectLink: String? = ""
}
