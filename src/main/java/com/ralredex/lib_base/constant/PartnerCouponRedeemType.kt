/*
 * Partner coupon action codes: redeem 0, purchase 1.
 */
package com.ralredex.lib_base.constant

class PartnerCouponRedeemType {
    companion object {
        //兑换
        const val COUPON_REDEEM = 0

        //购买
        const val COUPON_PURCHASE = 1
    }
}
