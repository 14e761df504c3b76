/*
 * Shows two confirmation dialogs over a BaseActivity: one to end a walk and one for a paused walk.
 * Each dialog's end and resume buttons are forwarded to a listener. Each dialog is built on the
 * first call and reused afterwards. The listener field is replaced on every call, so the dialog's
 * callbacks reach whichever listener was passed last. As a lifecycle observer, it hides both
 * dialogs on stop, and on destroy it also drops the dialogs and listeners.
 */
package com.ralredex.ebike.mvvm.ui.walk.mode

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.walk.WalkEndListener
import app.walk.WalkPauseListener
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import app.dialog.WalkEndTripTipDialog

class EndWalkControl : DefaultLifecycleObserver {
    private var tipDialog: WalkEndTripTipDialog? = null
    /**
     * Read by the dialog callbacks when a button is pressed, not when the dialog is built, so
     * replacing it redirects the existing dialog.
     */
    private var endWalkCallback: WalkEndListener? = null


    private var pauseDialog: WalkEndTripTipDialog? = null
    private var pauseCallback: WalkPauseListener? = null


    fun showEndWalkDialog(activity: BaseActivity?, callback: WalkEndListener?, tipMsg: String) {
        activity?.let {
            // An empty tipMsg falls back to the common_text_sureendtrip string resource.
            val showTip = if (TextUtils.isEmpty(tipMsg)) {
                it.getString(R.string.common_text_sureendtrip)
            } else {
                tipMsg
            }

            endWalkCallback = callback
            // Built only once; later calls reuse this instance, which is why the message is set
            // below on every call rather than inside the builder chain.
            if (tipDialog == null) {
                tipDialog = WalkEndTripTipDialog().show(activity, object : WalkEndTripTipDialog.WalkEndTripTipListener {

                    override fun onEnd() {
                        endWalkCallback?.onEndWalkRequested()
                    }

                    override fun onResume() {
                        endWalkCallback?.onStepRefreshRequested()
                    }
                }).setCancelable(false)
            }
            tipDialog?.setMessage(showTip)?.showDialog()
        }
    }

    fun showPauseDialog(activity: BaseActivity?, callback: WalkPauseListener?) {
        activity?.let {
            pauseCallback = callback
            // Unlike the end dialog, all texts are fixed at creation, so later calls only show it
            // again.
            if (null == pauseDialog) {
                pauseDialog =
                    WalkEndTripTipDialog().show(activity, object : WalkEndTripTipDialog.WalkEndTripTipListener {
                        override fun onEnd() {
                            pauseCallback?.onEndWalkRequested()
                        }

                        override fun onResume() {
                            pauseCallback?.onStepRefreshRequested()
                        }
                    }).setCancelable(false)
                        .setSubtitle(it.getString(R.string.common_text_walkpaused))
                        .setMessage(it.getString(R.string.common_text_continueresume))
                        .setEndText(it.getString(R.string.common_text_close))
                        .setResumeText(it.getString(R.string.common_text_continue))
            }
            pauseDialog?.showDialog()

        }
    }


    /**
     * Lifecycle Methods
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Each dialog is dismissed before its reference is dropped; clearing the listeners makes
        // any late button callback a no-op through the null-safe calls.
        tipDialog?.dismiss()
        tipDialog = null
        endWalkCallback = null

        pauseDialog?.dismiss()
        pauseDialog = null
        pauseCallback = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Only hides the dialogs; instances and listeners are kept so a later show call reuses
        // them.
        tipDialog?.dismiss()
        pauseDialog?.dismiss()
    }


}
