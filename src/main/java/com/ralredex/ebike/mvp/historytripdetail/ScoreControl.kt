/*
 * Decides what happens after a trip is scored. A score of 4 or below ends the score flow with 0
 * and opens a feedback dialog for the trip. A higher score first passes through stored preference
 * flags that can end the flow silently; otherwise a store-rating prompt appears. Both dialogs are
 * built once, kept in fields and reused, and their callbacks route to private handlers that log
 * analytics, set the "five score shown" flag and report 1 (rate now) or 0 to
 * HostStateActions.finishScoreFlow. Once release runs, for example from onDestroy, the activity is
 * null and every entry point returns early.
 */
package com.ralredex.ebike.mvp.historytripdetail

import analytics.AnalyticsManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.HostStateActions
import app.dialog.ScoreWithHideDialog
import app.dialog.TripFeedbackDialog
import app.storage2.PrefsStore
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FeedbackParams

/**
 * Every method that uses the activity returns at once when it is null, so an instance built with
 * the default does nothing until it is given an activity.
 */
class ScoreControl(
    private var mTempActivity: BaseActivity? = null
) : DefaultLifecycleObserver {

    /**
     * Built on first need and reused across calls; only release dismisses and clears it.
     */
    private var rateDialog: ScoreWithHideDialog? = null
    private var feedbackDialog: TripFeedbackDialog? = null

    /**
     * Each step is null-guarded, so a second call has no further effect.
     */
    fun release() {
        rateDialog?.dismiss()
        rateDialog = null
        feedbackDialog?.dismissDialog()
        feedbackDialog = null
        mTempActivity = null
    }

    private fun showRateDialog() {
        val act = mTempActivity ?: return

        // Title, non-cancelable mode and the visible "no show" button are fixed when the dialog is
        // first built, not on each show.
        if (rateDialog == null) {
            rateDialog = ScoreWithHideDialog().create(
                act,
                object : ScoreWithHideDialog.ScoreWithHideListener {
                    override fun onCancel() {
                        noThanks()
                    }

                    override fun onNoShow() {
                        rateLater()
                    }

                    override fun onConfirm() {
                        rateNow()
                    }

                })
                .setCancelable(false)
                .setNoShowVisible(true)
                .setTitle(act.getString(R.string.common_text_gotostoretip))
        }

        rateDialog?.show()
    }

    /**
     * Example: a score of 3 ends the flow with 0 and opens feedback for tripId, while 5 goes
     * through the flag checks below; from and tripId are used only on the feedback path.
     */
    fun handleScore(from: Int, tripId: Long, score: Int) {
        val act = mTempActivity ?: return

        if (score <= 4) {
            // show feedback
            HostStateActions.finishScoreFlow(act, 0)
            showFeedbackDialog(from, tripId)
        } else {
            // The mask flag is cleared here, but the shown flag set beside it makes later high
            // scores stop at the check further down as well.
            if (PrefsStore.getInstance().isMaskScoreFlag(act)) {
                PrefsStore.getInstance().setMaskScoreFlag(act, false)
                PrefsStore.getInstance().setFiveScoreHaveShowFlag(act, true)
                HostStateActions.finishScoreFlow(act, 0)
                return
            }

            // Any positive expiry time has the same effect as the mask flag; the stored time is
            // reset to 0 without being compared with the clock.
            if (PrefsStore.getInstance().getMaskScoreExpTime(act) > 0L) {
                PrefsStore.getInstance().setMaskScoreExpTime(act, 0)
                PrefsStore.getInstance().setFiveScoreHaveShowFlag(act, true)
                HostStateActions.finishScoreFlow(act, 0)
                return
            }

            // Set by rateNow, rateLater and both branches above but not by noThanks, so declining
            // with cancel lets the prompt return on a later high score.
            if (PrefsStore.getInstance().isFiveScoreHaveShowFlag(act)) {
                HostStateActions.finishScoreFlow(act, 0)
                return
            }

            showRateDialog()
        }
    }

    private fun showFeedbackDialog(from: Int, tripId: Long) {
        val act = mTempActivity ?: return
        // The source and trip id are applied on every call, so a reused dialog reports the latest
        // trip rather than the one it was built for.
        if (feedbackDialog == null) {
            feedbackDialog = TripFeedbackDialog().setupAndShow(act, object : TripFeedbackDialog.FeedbackListener {
                override fun onSubmit(params: FeedbackParams) {
                    submitFeedback(params)
                }

                override fun onCancel() {
                    onFeedbackDismissed()
                }
            }).setCancelableOnTouch(false)
        }
        feedbackDialog?.setSourceAndTripId(from, tripId)?.showDialog()
    }

    private fun noThanks() {
        val act = mTempActivity ?: return
        AnalyticsManager.getInstance().logEvent(act, "CLICK_TRIPDETIAL_RATE_NOTHANKS_BTN", null)

        // Leaves the shown flag unset and reports 0.
        HostStateActions.finishScoreFlow(act, 0)
    }

    /**
     * The only path that reports 1 to finishScoreFlow; it also hides the soft keyboard for the
     * activity.
     */
    private fun rateNow() {
        val act = mTempActivity ?: return
        PrefsStore.getInstance().setFiveScoreHaveShowFlag(act, true)
        AnalyticsManager.getInstance().logEvent(act, "CLICK_TRIPDETIAL_RATE_SURE_BTN", null)

        HostStateActions.finishScoreFlow(act, 1)

        AppHelper.hideInputMethod(act)
    }

    private fun rateLater() {
        val act = mTempActivity ?: return
        PrefsStore.getInstance().setFiveScoreHaveShowFlag(act, true)
        HostStateActions.finishScoreFlow(act, 0)
    }

    /**
     * Passes the field as it stands, which is null after release.
     */
    private fun submitFeedback(params: FeedbackParams) {
        HostStateActions.submitTripFeedback(mTempActivity, params)
    }

    private fun onFeedbackDismissed() {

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
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * After this runs, handleScore and the dialog handlers return immediately.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }
}
