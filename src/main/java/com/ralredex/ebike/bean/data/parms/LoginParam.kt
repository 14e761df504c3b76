/*
 * Groups cc, mobile and code as nullable strings that all start empty.
 */
package com.ralredex.ebike.bean.data.parms

/**
 * 登录参数
 */
class LoginParam : BaseParam() {
    var cc: String? = ""
    var mobile: String? = ""
    var code: String? = ""
}
