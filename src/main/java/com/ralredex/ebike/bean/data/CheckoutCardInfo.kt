/*
 * Mutable record of a saved payment card plus its selection state and discount details; text
 * fields start as empty strings but stay nullable, and numeric fields start at zero.
 */
package com.ralredex.ebike.bean.data

class CheckoutCardInfo {
    var id = 0
    var cardId:String? = ""
    var name:String? = ""
    var scheme:String? = ""
    var last4:String? = ""
    var expiryMonth = 0
    var expiryYear = 0
    var bin:String? = ""
    var fingerprint:String? = ""
    var cardType:String? = ""
    var cardCategory:String? = ""
    var issuer:String? = ""
    var issuerCountry: String? = ""
    //是否选中
    var selectFlag = false
    var cusNoMoreFlag = false

    /**
     * 用户id
     */
    var userId: Long = 0

    var partnerId: Int = 0

    /**
     * 折扣
     */
    var off = 0.00
    /**
     * / 折扣描述、
     */
    var discountText: String? = ""
    /**
     * createTime
     */
    var gmtCreate = 0L

}
