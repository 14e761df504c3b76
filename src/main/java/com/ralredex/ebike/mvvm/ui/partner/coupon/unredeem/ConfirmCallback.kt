/*
 * Two-hook listener: cancel, or confirm with an Int coupon id.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

interface ConfirmCallback {
    fun cancel()
    fun confirm(couponId:Int)
}
