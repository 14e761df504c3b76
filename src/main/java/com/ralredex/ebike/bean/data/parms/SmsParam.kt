/*
 * Holds an SMS request's target, given as country code plus mobile or as email, together with
 * tokens from several human and integrity checks.
 */
package com.ralredex.ebike.bean.data.parms

class SmsParam: BaseParam() {

    var type: Int = 1
    var cc: String = ""
    var mobile: String = ""
    var email: String = ""
    var ddToken: String = ""
    /**
     * Null by default, so no ticket and random-string pair is attached.
     */
    var tjCaptcha: SmsTTParam? = null
    var recaptchaToken: String = ""
    var isOutSideLogin: Boolean = false

    var integrityToken: String = ""
    var integrityNonce: String = ""
    var integrityErrorCode = -9527618
    // 人机验证渠道 Captcha channel
    var captchaChannel = -1
}
