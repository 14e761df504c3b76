/*
 * Mutable record for one saved bank card: identity, display and card metadata, expiry month and
 * year, plus a selection flag and a discount label and amount; every field has a non-null default.
 */
package com.ralredex.ebike.bean.data

class VnCardInfo {
    var id = 0
    var partnerId = 0
    var userId: Long = 0
    var cardId = ""

    var name = ""
    var gmtCreate: Long = 0
    var cusNoMoreFlag = false

    var scheme = ""
    var last4 = ""
    var bin = ""
    var fingerprint = ""
    var token = ""
    var cardType = ""
    var cardCategory = ""
    var issuer = ""
    var issuerCountry = ""

    var expiryMonth = 0
    var expiryYear = 0

    //是否选中银行卡
    var selectFlag = false

    var discountText = ""//卡优惠标签
    var off = 0.0 //此卡优惠金额
}
