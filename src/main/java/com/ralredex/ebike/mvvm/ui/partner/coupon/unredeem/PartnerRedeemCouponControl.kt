/*
 * Wraps the redeem confirmation dialog in a lifecycle observer, in the same way as the points
 * control. show stores the caller's listener and builds the dialog once. It then loads the coupon
 * id and the required points into the dialog on every call and displays it. The dialog's redeem
 * event passes its coupon id to onCouponRedeem, and its close event goes to cancel. The dialog is
 * dismissed on pause and dropped on destroy.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.RedeemTipDialog
import com.ralredex.ebike.base.BaseActivity

class PartnerRedeemCouponControl : DefaultLifecycleObserver {
    /**
     * Set from RedeemTipDialog().show(...), which only builds the dialog; the dialog is displayed
     * through showDialog.
     */
    private var controller: RedeemTipDialog? = null

    /**
     * Overwritten on each show, and the dialog listener reads it at event time, so a reused dialog
     * reports to the newest listener.
     */
    private var callback: UnRedeemCouponListener? = null

    /**
     * A null activity makes the call a no-op.
     */
    fun show(couponId: Int, needPoints: Int, mActivity: BaseActivity?, callback: UnRedeemCouponListener?) {
        mActivity?.let {
            this.callback = callback
            if (this.controller == null) {
                this.controller = RedeemTipDialog().show(it, object : RedeemTipDialog.RedeemTipListener {
                    override fun onRedeem(couponId: Int) {
                        this@PartnerRedeemCouponControl.callback?.onCouponRedeem(couponId)
                    }

                    override fun onClose() {
                        this@PartnerRedeemCouponControl.callback?.cancel()
                    }
                }).setCancelable(false)
            }
            // Runs on every call, including reuse, so the dialog always shows the coupon and
            // points passed in this call.
            controller?.setPoints(couponId, needPoints)?.showDialog()
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Dismisses only; the dialog instance survives the pause for reuse.
        this.controller?.dismissDialog()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        this.controller?.dismissDialog()
        // Dropping the dialog and the listener here stops them from holding the destroyed
        // activity.
        this.controller = null
        this.callback = null
    }
}
