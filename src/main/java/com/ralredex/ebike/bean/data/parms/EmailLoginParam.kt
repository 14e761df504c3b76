/*
 * Pairs an email string with a code string, both empty by default.
 */
package com.ralredex.ebike.bean.data.parms

class EmailLoginParam:BaseParam() {
    var email: String? = ""
    var code: String? = ""
}
