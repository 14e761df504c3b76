package com.ralredex.ebike.bean.data

import t3.c

/**
 * All five fields are nullable strings that default to empty.
 */
class GtCaptchaBean {
    @c("pass_token")
    var passToken: String? =""
    @c("gen_time")
    var genTime: String? =""
    @c("captcha_output")
    var captchaOutput: String? =""
    @c("captcha_id")
    var captchaId: String? =""
    @c("lot_number")
    var lotNumber: String? =""
}
