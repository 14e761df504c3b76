/*
 * Holds email, emailCode, cc, mobile and code strings, each empty initially.
 */
package com.ralredex.ebike.bean.data.parms

class EmailBindParam:BaseParam() {
    var email: String? = ""
    var emailCode: String? = ""
    var cc: String? = ""
    var mobile: String? = ""
    var code: String? = ""
}
