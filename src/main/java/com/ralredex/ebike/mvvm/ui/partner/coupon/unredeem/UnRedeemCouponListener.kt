/*
 * Callbacks for redeeming a coupon by its integer id, or for cancelling.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

interface UnRedeemCouponListener {
    fun onCouponRedeem(couponId: Int)
    fun cancel()
}
