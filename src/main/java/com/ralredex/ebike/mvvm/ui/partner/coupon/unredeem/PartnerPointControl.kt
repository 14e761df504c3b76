/*
 * Wraps a "points not enough" dialog in a lifecycle observer so the host screen can show it and
 * have it closed on pause and released on destroy. Register it with the activity's lifecycle
 * before calling show. Each show call stores the caller's listener, builds the dialog on first use
 * and then reuses it. The dialog's cancel goes to the listener's cancel and its earn action goes
 * to onConfirm.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.unredeem

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.PointsNotEnoughDialog
import com.ralredex.ebike.base.BaseActivity

class PartnerPointControl : DefaultLifecycleObserver {

    /**
     * Built lazily on the first show and set back to null in onDestroy, so a show after destroy
     * builds a new dialog.
     */
    private var verifyController: PointsNotEnoughDialog? = null
    /**
     * Replaced on every show, and the dialog listener reads this field when an event fires, so
     * events reach the latest caller's listener even on a reused dialog.
     */
    private var callback: UnRedeemDialogListener? = null

    /**
     * With a null activity the call does nothing: the listener is not stored and no dialog
     * appears.
     */
    fun show(mActivity: BaseActivity?, callback: UnRedeemDialogListener?) {
        mActivity?.let {
            this.callback = callback
            if (verifyController == null) {
                verifyController = PointsNotEnoughDialog()
                    .build(it, object : PointsNotEnoughDialog.PointsNotEnoughListener {
                        override fun onCancel() {
                            this@PartnerPointControl.callback?.cancel()
                        }

                        override fun onEarn() {
                            this@PartnerPointControl.callback?.onConfirm()
                        }
                    })
                    .setCancelable(false)
            }
            verifyController?.show()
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

        // Dismiss only; the instance is kept so a later show reuses it.
        verifyController?.dismiss()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        verifyController?.dismiss()
        // Clearing both references here lets the activity and the listener be released with the
        // screen.
        verifyController = null
        callback = null
    }
}
