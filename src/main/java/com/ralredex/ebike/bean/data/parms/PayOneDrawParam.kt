/*
 * Holds a nullable orderNo string and a deeplink flag that defaults to false.
 */
package com.ralredex.ebike.bean.data.parms

class PayOneDrawParam : BaseParam() {
    var orderNo: String? = ""
    var deeplink: Boolean = false
}
