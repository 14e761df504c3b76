/*
 * Integer codes 1 to 4 naming the redeem code types: invite, charge, coupon and pass.
 */
package com.ralredex.lib_base.constant

class VarRedeemCodeTypes {
    companion object {
        /**
         * 兑换码类型
         */
        const val REDEEM_CODE_INVITE = 0x01
        const val REDEEM_CODE_CHARGE = 0x02
        const val REDEEM_CODE_COUPON = 0x03
        const val REDEEM_CODE_PASS = 0x04
    }
}
