/*
 * Payment response holding a trade number, a Long expiry, a nested LinePayPaymentUrl and token
 * strings.
 */
package com.ralredex.ebike.bean.data

class LinePayResp {
    var tradeNo: String? = ""
    var expiredAt = 0L
    /**
     * Null until set, so callers must check it before reading app or web.
     */
    var paymentUrl: LinePayPaymentUrl? = null
    var qrCodeData: String? = ""
    var sessionToken: String? = ""
    var paymentAccessToken: String? = ""
    var tempPayMethod: String? = ""
    var tempBankName: String? = ""
}
