/*
 * Mutable redeem item of icon ids, flags, point cost, validity days and text.
 */
package com.ralredex.ebike.bean.data

/**
 * 优惠券兑换对象
 */
class ChallengeRedeemData {

    /**
     * Both icon fields are Int values that stay 0 until assigned; the other fields default to
     * false or empty strings.
     */
    var iconResource : Int= 0


    var iconResourceLarge : Int= 0

    var productFlag :Boolean =false

    var redeemType :Int =0

    var needPoints : Int=0

    var validDay : Int=0

    var productDes :String =""

    var productPostalFee :String =""

    var couponTitle :String =""

    var couponDes :String =""

    var canRedeem :Boolean =false

    var useLimt =""

    var redeemSuccessTip=""
}
