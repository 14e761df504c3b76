/*
 * Callbacks for confirming or cancelling a dialog, with no arguments.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

interface UnRedeemDialogListener {
    fun onConfirm()
    fun cancel()
}
