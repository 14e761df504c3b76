/*
 * Mutable holder for an order payment: amount, coupon id, a type flag and payment-method strings.
 */
package com.ralredex.ebike.bean.data

class OrderPayInfoBean {
    var amount: Double = 0.0
    var couponId: Long = 0
    var additional: String? = ""

    var type = 0

    var paymentMethodType: String? = ""

    var paymentMethodToken: String? = ""

    var paymentMethodNonce: String? = ""

    var deviceData: String? = ""
}
