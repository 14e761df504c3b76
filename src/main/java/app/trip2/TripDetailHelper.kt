/*
 * Static helpers for the trip detail screen. They build request params for trip scoring, feedback
 * and pass queries and hand them to TripDetailVM, and they read and write pass-prompt deadlines
 * and cached pass data in preferences. Other helpers give default-safe accessors for
 * SuperPassPromptInfo, schedule Handler messages, update the rating bar and open other screens.
 * Each request helper stamps the activity's userToken and a network-availability flag read at call
 * time. Helpers given a null activity, context, view model, handler or binding do nothing or
 * return a default.
 */
package app.trip2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import app.common.UserSession
import app.storage2.PrefsStore
import app.storage2.PrefsStore2
import app.util5.AppHelper
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.bean.data.parms.TripScoreAddParam
import com.ralredex.ebike.bean.data.parms.TripScoreCheckParam
import com.ralredex.ebike.databinding.ActivityGoogleTripDetailBinding
import com.ralredex.ebike.mvvm.ui.invite.InviteMyFriendsActivity
import com.ralredex.ebike.mvvm.ui.trip.detail.TripDetailVM
import com.ralredex.ebike.mvvm.ui.trip.history.RideBillActivity
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo

class TripDetailHelper {

    companion object actions {

        @JvmStatic
        fun checkTripScore(act: BaseActivity?, mViewModel: TripDetailVM?, tripId: Long) {
            // Non-positive trip ids are rejected before any param is built; a null view model
            // drops the request silently after the param is built.
            if (null != act && tripId > 0) {
                val param = TripScoreCheckParam()
                param.tripId = tripId
                param.loginToken = act.userToken
                param.netValid = AppHelper.isNetworkAvailable(act)
                if (null != mViewModel) {
                    mViewModel.checkScore(param)
                }
            }
        }

        @JvmStatic
        fun submitFeedback(act: BaseActivity?, mViewModel: TripDetailVM?, params: FeedbackParams) {
            if (null != act) {
                params.loginToken = act.userToken
                params.netValid = AppHelper.isNetworkAvailable(act)
                if (null != mViewModel) {
                    mViewModel.submitFeedback(params)
                }
            }
        }

        @JvmStatic
        fun addTripScore(
            act: BaseActivity?,
            mViewModel: TripDetailVM?,
            tripId: Long,
            star: Int,
            jumpTo: Int
        ) {
            // A star count of zero or less means no rating was chosen, so nothing is sent; jumpTo
            // is passed through unchanged as jumpStore.
            if (null != act && tripId > 0 && star > 0) {
                val param = TripScoreAddParam()
                param.tripId = tripId
                param.jumpStore = jumpTo
                param.score = star
                param.loginToken = act.userToken
                param.netValid = AppHelper.isNetworkAvailable(act)
                if (null != mViewModel) {
                    mViewModel.addScore(param)
                }
            }
        }

        @JvmStatic
        fun cancelHandlerMessage(handler: Handler?, what: Int) {
            handler?.removeMessages(what)
        }

        @JvmStatic
        fun remainingTime(deadlineTime: Long, currentTime: Long): Long {
            // Clamps to zero: deadline 5000 and now 3200 give 1800, while now 6000 or a deadline
            // of 0 gives 0.
            return if (deadlineTime <= 0 || currentTime >= deadlineTime) 0 else deadlineTime - currentTime
        }

        @JvmStatic
        fun expiryTimeOf(data: SuperPassPromptInfo?): Long {
            val expiryTime = data?.expiryTime ?: 0L

            // Zero or negative expiry times are normalised to 0L, the same value a null prompt
            // yields, so callers test a single case.
            return if (expiryTime > 0) {
                return expiryTime
            } else {
                0L
            }
        }

        @JvmStatic
        fun durationOf(data: SuperPassPromptInfo?): Int {
            return data?.duration ?: 0
        }

        @JvmStatic
        fun amountOf(data: SuperPassPromptInfo?): Double {
            return data?.amount ?: 0.0
        }

        @JvmStatic
        fun showRatingIndicator(act: BaseActivity?, isShow: Boolean, vb: ActivityGoogleTripDetailBinding?) {
            if (null != act && null != vb) {
                vb.ratingBarCs.setIndicator(isShow)
            }
        }

        @JvmStatic
        fun delayPassReminder(act: Context?) {
            act?.let {
                // 30 days from now
                val duration = System.currentTimeMillis() + 2592000000L
                // Stores an absolute epoch-millis deadline; isPassExpired reports false until the
                // clock passes it.
                PrefsStore.getInstance().setTripEndBuyTipExpTime(act, duration)
            }
        }

        @JvmStatic
        fun extendPassReminder(act: Context?) {
            act?.let {
                // 30 days from now
                val duration = System.currentTimeMillis() + 2592000000L
                // Same scheme as delayPassReminder, but it sets the transition time that
                // isPassReminderExpired reads.
                PrefsStore.getInstance().setTripEndBuyTransitionExpTime(act, duration)
            }
        }

        @JvmStatic
        fun scheduleHandlerMessage(handler: Handler?, what: Int) {
            // Removing first keeps at most one pending message for this what, so repeated calls
            // restart the one-second delay instead of stacking ticks.
            handler?.removeMessages(what)
            handler?.sendEmptyMessageDelayed(what, 1000L)
        }

        @JvmStatic
        fun promoInfoOf(tripInfo: SpecifiedTripInfo?): SuperPassPromptInfo? {
            return tripInfo?.promoInfo
        }

        @JvmStatic
        fun loadPassInfo(act: Context?): SuperPassPromptInfo? {
            return if (null != act) {
                // The key includes the current user id, so cached pass data is scoped per account;
                // savePassData and clearPassData build the identical key.
                val key = "trip_end_buy_pass_data_${UserSession.getInstance().userId}"
                PrefsStore2.getInstance().getObject(act, key, SuperPassPromptInfo::class.java)
            } else {
                null
            }
        }

        @JvmStatic
        fun savePassData(act: Context?, data: SuperPassPromptInfo?) {
            if (null != data) {
                val expiryTime = data.expiryTime
                // Only data with a future expiry is cached; an expired or zero expiry leaves any
                // earlier entry untouched instead of overwriting it.
                if (expiryTime > 0 && System.currentTimeMillis() < expiryTime && null != act) {
                    val key = "trip_end_buy_pass_data_${UserSession.getInstance().userId}"
                    PrefsStore2.getInstance().putObject(act, key, data)
                }
            }
        }

        @JvmStatic
        fun clearPassData(act: Context?) {
            if (null != act) {
                val key = "trip_end_buy_pass_data_${UserSession.getInstance().userId}"
                PrefsStore2.getInstance().remove2(act, key)
            }
        }

        @JvmStatic
        fun queryPass(act: BaseActivity?, mViewModel: TripDetailVM?) {
            if (null != act) {
                val param = PassParam()
                param.passType = 9
                param.loginToken = act.userToken
                param.netValid = AppHelper.isNetworkAvailable(act)
                if (null != mViewModel) {
                    mViewModel.requestPass(param)
                }
            }
        }

        @JvmStatic
        fun isPassExpired(act: Context?): Boolean {
            val prompt = if (null == act) 0L else PrefsStore.getInstance().getTripEndBuyTipExpTime(act)
            // A missing context or no stored time counts as expired; with a stored time T, this
            // stays false until the clock reaches T.
            return prompt <= 0 || System.currentTimeMillis() >= prompt
        }

        @JvmStatic
        fun isPassReminderExpired(act: Context?): Boolean {
            val reminder =
                if (null == act) 0L else PrefsStore.getInstance().getTripEndBuyTransitionExpTime(act)
            return reminder <= 0 || System.currentTimeMillis() >= reminder
        }

        @JvmStatic
        fun updateRatingScore(
            act: BaseActivity?,
            star: TripScoreBean?,
            vb: ActivityGoogleTripDetailBinding?
        ) {
            if (null != act) {
                // A missing score bean sets the limited rating to 0; the indicator is then shown
                // only when both act.hostActivity and vb are non-null.
                vb?.ratingBarCs?.setRatingLimited(star?.score ?: 0)
                showRatingIndicator(act.hostActivity, true, vb)
            }
        }

        @JvmStatic
        fun openInviteFriends(act: BaseActivity?) {
            act?.startActivityIfExists(InviteMyFriendsActivity::class.java, null)
        }

        @JvmStatic
        fun openRideBill(act: BaseActivity?, tripId: Long) {
            act?.let {
                val bundle = Bundle()
                // The trip id travels to the ride bill screen under the history_trip_id extra key.
                bundle.putLong("history_trip_id", tripId)
                it.startActivityIfExists(RideBillActivity::class.java, bundle)
            }
        }

    }
}
