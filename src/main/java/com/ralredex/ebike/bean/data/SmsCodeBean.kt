/*
 * Holds SMS code options; numeric fields start at -1 until set.
 */
package com.ralredex.ebike.bean.data

class SmsCodeBean {

    var allowWhatsAppChannel =false
    var allowV9ZnsChannel =false
    var integrityNonce: String? =""
    var captchaType: Int? =-1
    var otpChannel = -1
}
