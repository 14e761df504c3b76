/*
 * Turns a user's order rating into either a feedback dialog or a store rating prompt, and records
 * the outcome in preferences and a shared store-tip state. Each dialog is built once, then reused
 * on later calls, and reports back through callbacks that forward to the private handlers. As a
 * lifecycle observer it calls release on destroy, which dismisses both dialogs and drops the
 * activity. After that, showing dialogs and handling scores do nothing, because each goes through
 * the activity null check.
 */
package com.ralredex.ebike.mvvm.ui.cdb.order

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.ShareEventHelper
import app.dialog.ScoreWithHideDialog
import app.dialog.TripFeedbackDialog
import app.storage2.PrefsStore
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FeedbackParams
import app.util5.AppHelper

/**
 * The activity is nullable and mutable so release can clear it; every action needs it to be set.
 */
class CdbScoreControl(var activity: BaseActivity? = null): DefaultLifecycleObserver {

    private var storeTipDialog: ScoreWithHideDialog? = null
    private var feedbackDialog : TripFeedbackDialog? = null

    private fun onFeedbackSkipped() {
        // Skipping the feedback needs no action.
    }

    /**
     * Runs for the dialog's no-show option: setting the shown flag makes later high scores skip
     * the prompt in handleScore, and the store-tip state is set to 0.
     */
    private fun onStoreTipAccepted() {
        activity?.let {
            PrefsStore.getInstance().setFiveScoreHaveShowFlag(it, true)
            ShareEventHelper.updateStoreTipState(it, 0)
        }
    }

    /**
     * Closing resets only the store-tip state; the shown flag is left unchanged, so a later high
     * score may show the prompt again.
     */
    private fun onStoreTipClosed() {
        activity?.let {
            ShareEventHelper.updateStoreTipState(it, 0)
        }
    }

    private fun onFeedbackSubmitted(params: FeedbackParams) {
        ShareEventHelper.submitFeedback(activity, params)
    }

    /**
     * Confirming marks the prompt as shown and passes state 1, the only path here that records 1,
     * then hides the keyboard.
     */
    private fun onStoreTipRated() {
        activity?.let {
            PrefsStore.getInstance().setFiveScoreHaveShowFlag(it, true)
            ShareEventHelper.updateStoreTipState(it, 1)
            AppHelper.hideInputMethod(it)
        }
    }

    /**
     * Nulling the dialogs after dismissing them means the next show call builds fresh ones.
     */
    fun release() {
        storeTipDialog?.dismiss()
        storeTipDialog = null
        feedbackDialog?.dismissDialog()
        feedbackDialog = null
        activity = null
    }

    fun showFeedbackDialog(from: Int, orderId: String?) {
        activity?.let {
            // The listener and the touch-cancel setting are fixed at first creation; later calls
            // only update the source and order id before showing again.
            if (feedbackDialog == null) {
                feedbackDialog = TripFeedbackDialog().setupAndShow(it, object : TripFeedbackDialog.FeedbackListener{
                    override fun onSubmit(params: FeedbackParams) {
                        onFeedbackSubmitted(params)
                    }
                    override fun onCancel() {
                        onFeedbackSkipped()
                    }
                }).setCancelableOnTouch(false)
            }
            feedbackDialog?.setSourceAndOrderId(from, orderId)?.showDialog()
        }
    }

    fun handleScore(from: Int, orderId: String?, score: Int) {
        activity?.let {
            // Scores up to 4 reset the tip state and open feedback; for example, score 3 leads to
            // feedback, and score 5 goes to the checks below, where the first match wins.
            if (score <= 4) {
                ShareEventHelper.updateStoreTipState(it, 0)
                showFeedbackDialog(from, orderId)
            } else {
                // A set mask flag is consumed: it is cleared and the prompt is marked shown
                // without being displayed.
                if (PrefsStore.getInstance().isMaskScoreFlag(it)) {
                    PrefsStore.getInstance().setMaskScoreFlag(it, false)
                    PrefsStore.getInstance().setFiveScoreHaveShowFlag(it, true)
                    ShareEventHelper.updateStoreTipState(it, 0)

                } else if (PrefsStore.getInstance().getMaskScoreExpTime(it) > 0L) {
                    PrefsStore.getInstance().setMaskScoreExpTime(it, 0L)
                    PrefsStore.getInstance().setFiveScoreHaveShowFlag(it, true)
                    ShareEventHelper.updateStoreTipState(it, 0)
                } else {
                    if (PrefsStore.getInstance().isFiveScoreHaveShowFlag(it)) {
                        ShareEventHelper.updateStoreTipState(it, 0)
                        // Leaves the let block so an already shown prompt is never offered twice.
                        return@let
                    }
                    showStoreTipDialog()
                }
            }
        }
    }

    fun showStoreTipDialog() {
        activity?.let {
            if (storeTipDialog == null) {
                storeTipDialog = ScoreWithHideDialog().create(it, object : ScoreWithHideDialog.ScoreWithHideListener{
                    override fun onCancel() {
                        onStoreTipClosed()
                    }
                    override fun onConfirm() {
                        onStoreTipRated()
                    }
                    override fun onNoShow() {
                        onStoreTipAccepted()
                    }
                }).setCancelable(false).setNoShowVisible(true)
                    .setTitle(it.getString(R.string.common_text_gotostoretip))
            }
            storeTipDialog?.show()
        }
    }

    /**
     * These callbacks only delegate to the default; onDestroy is the only one that adds work.
     */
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
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

}
