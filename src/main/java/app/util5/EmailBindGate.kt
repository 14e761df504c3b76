/*
 * Decides whether to send a logged-in user who has no email to the email binding screen. It uses a
 * count in PrefsStore that incrementPromptCount raises and maybeShowEmailBind reads. A stored flag
 * stops the screen from opening again after the app restarts, and emailPromptShown stops repeats
 * within one process.
 */
package app.util5

import android.content.Context
import android.text.TextUtils
import app.common.CityConfig as PassManager
import app.common.UserSession
import app.storage2.PrefsStore
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity
import config2.UserInfoCache

object EmailBindGate {
    @JvmField
    var emailPromptShown = false

    // Opens the email binding screen once for a logged-in user without an email,
    // after the stored count has reached 3 and the screen was not opened before.
    fun maybeShowEmailBind(activity: BaseActivity?) {
        if (activity == null || emailPromptShown) return
        if (!PassManager.getInstance().hasConfig()) return
        if (TextUtils.isEmpty(UserSession.getInstance().token)) return
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getEmail())) return
        if (PrefsStore.getInstance().getTripCompleteCount(activity) < 3) return
        if (PrefsStore.getInstance().isHaveGoBindEmail(activity)) return

        // Both flags are set before the screen starts, so any later call returns early.
        emailPromptShown = true
        PrefsStore.getInstance().setHaveGoBindEmail(activity, true)
        activity.startActivityIfExists(EmailAddressActivity::class.java, null)
    }

    fun incrementPromptCount(context: Context?) {
        if (context == null) return
        var count = PrefsStore.getInstance().getTripCompleteCount(context)
        // The count stops at 3: from 2 it becomes 3, and later calls leave it at 3.
        if (count < 3) {
            PrefsStore.getInstance().setTripCompleteCount(context, ++count)
        }
    }
}
