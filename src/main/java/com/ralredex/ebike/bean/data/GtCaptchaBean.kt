/*
 * Captcha result fields whose snake_case JSON keys map to camelCase properties through
 * SerializedName.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

class GtCaptchaBean {
    /**
     * Each annotation fixes the JSON key, so renaming a property leaves the wire format unchanged
     * as long as its annotation stays.
     */
    @SerializedName("pass_token")
    var passToken: String? =""
    @SerializedName("gen_time")
    var genTime: String? =""
    @SerializedName("captcha_output")
    var captchaOutput: String? =""
    @SerializedName("captcha_id")
    var captchaId: String? =""
    @SerializedName("lot_number")
    var lotNumber: String? =""
}
