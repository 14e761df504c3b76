/*
 * Payment response holding a trade number and a payment URL, both nullable.
 */
package com.ralredex.ebike.bean.data

class VietPayResBean {
    var tradeNo: String? = ""
    var paymentUrl: String? = ""
}
