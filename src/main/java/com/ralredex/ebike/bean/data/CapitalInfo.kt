/*
 * Mutable money record with amount, creation time, labels and an unFold flag starting false.
 */
package com.ralredex.ebike.bean.data

class CapitalInfo {
    var id: Int = 0
    var type: Int = 0
    var amount: Double = 0.0
    var gmtCreate: Long = 0L
    var fromText: String = ""
    var tradeNo: String = ""
    var from: Int = 0
    var unFold: Boolean = false
    var userId:Long=0
}
