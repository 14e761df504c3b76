/*
 * Mutable deposit record whose numbers all default to zero, with amounts as Double and gmt stamps
 * as Long.
 */
package com.ralredex.lib_base.bean.cdb

class CdbDepositInfo {
    var deposit: Double = 0.0
    var from: Int = 0
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
    var orderTimeOut: Int = 0
    var point: Int = 0
    var status: Int = 0
    var fee: Double = 0.0
    var refundFee: Double = 0.0
    var noDepositPoint: Int = 0
    var noDepositBanMonth: Int = 0
}
