/*
 * Plain holder for the signed fields of a payment request, each defaulting to an empty string.
 */
package com.ralredex.ebike.bean.data

class WxPayInfo {
    var appId = ""
    var mchId = ""
    var prepayId = ""
    var packageName = ""
    var nonceStr = ""
    var timestamp = ""
    var sign = ""
}
