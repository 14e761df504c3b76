/*
 * Holds a captcha ticket and its matching random string, and extends no base class.
 */
package com.ralredex.ebike.bean.data.parms

class SmsTTParam{
    var ticket: String = ""//验证码
    var randstr: String = ""
}
