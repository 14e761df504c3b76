/*
 * Two nullable strings named app and web, both starting empty.
 */
package com.ralredex.ebike.bean.data

class LinePayPaymentUrl {
    var app: String? = ""
    var web: String? = ""
}
