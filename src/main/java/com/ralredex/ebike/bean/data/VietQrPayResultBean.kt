/*
 * Payment result holding a trade number and payStatus, which starts at -1 so an unset status
 * differs from zero.
 */
package com.ralredex.ebike.bean.data

class VietQrPayResultBean {
    var payStatus = -1
    var tradeNo: String? = ""
}
