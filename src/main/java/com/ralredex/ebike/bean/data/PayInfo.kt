/*
 * Holds one payment's amount, coupon, type, token, email and extra text.
 */
package com.ralredex.ebike.bean.data

class PayInfo {
    var amount: Double = 0.0
    var couponId: Int = 0
    var type: Int = 0
    var token: String = ""
    var email: String = ""
    var additional: String = ""
}
