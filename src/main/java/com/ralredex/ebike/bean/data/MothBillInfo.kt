/*
 * Describes one month's invoice: its number, link, creation time and amount.
 */
package com.ralredex.ebike.bean.data

class MothBillInfo {


    var month: String = ""
    var invoiceNo: String = ""
    var url: String = ""
    var gmtCreate: Long = 0L
    var amount: Double = 0.0
}
