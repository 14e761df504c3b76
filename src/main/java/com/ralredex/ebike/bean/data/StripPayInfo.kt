package com.ralredex.ebike.bean.data

/** The answer of pay/stripeWechatPay: the payment page to open. */
class StripPayInfo {
    var url: String? = null
}
