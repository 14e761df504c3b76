/*
 * Mutable bag of payment inputs, including order numbers, pass, coupon, amounts, points and
 * contact strings, each starting at zero, empty or false.
 */
package com.ralredex.lib_base.bean.data

/**
 * 封装支付所需信息
 */
class PayInfoWrapBean {
    var from = 0
    var payType = 0
    var additional = ""
    var shopOrderNo = ""
    var evCarOrderNo = ""
    var evCarPayResultUrl = ""
    var passId = 0
    var passDuration = 0
    var payOriginAmount = 0.0
    var couponId = 0

    var fromSubmitOrder = false
    var yuuCurrentUsePts = 0
    var autoRenewFlag = false
    var otherCc = ""
    var otherPhone = ""
    var cdbFee = 0.0

}
