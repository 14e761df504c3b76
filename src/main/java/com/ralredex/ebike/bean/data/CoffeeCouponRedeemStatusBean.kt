/*
 * Pairs a coupon type with an optional coupon detail that stays null until set.
 */
package com.ralredex.ebike.bean.data

class CoffeeCouponRedeemStatusBean {
    var couponType = 0
    var coupon: CoffeeCouponDetailBean? = null

}
