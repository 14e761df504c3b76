/*
 * Mutable result holder whose ret and errorCode start at -1 and whose durations start at 0.
 */
package com.ralredex.lib_base.bean

class TTCaptchaResBean {
    var ret = -1
    var ticket: String = ""
    var appid: String = ""
    var randstr: String = ""
    var errorCode = -1
    var errorMessage: String = ""
    var actionDuration:Long = 0
    var verifyDuration:Long = 0
    var sid:String = ""
}
