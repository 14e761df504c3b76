/*
 * Decides whether to send a logged-in user who has no cached email to the email binding screen,
 * and counts completed trips toward that prompt. The prompt opens once the count reaches 3, unless
 * a guard shows it has already been triggered.
 */
package com.ralredex.ebike.utils

import android.content.Context
import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity
import com.ralredex.ebike.utils.cache.DataCacheManager

object MainUtil {
    /**
     * Process-wide guard, set just before navigating, so repeated calls in this run stop early.
     */
    var haveHandler = false
    fun bindEmail(activity: BaseActivity?) {
        if (activity == null)
            return
        if (haveHandler)
            return
        if (!RegionConfigManager.getInstance().haveInitRegionConfig())
            return

        if (TextUtils.isEmpty(EbikeLoginManager.getInstance().loginToken))
            return
        if (!TextUtils.isEmpty(UserInfoDepositCacheData.newInstance().getCacheEmail()))
            return
        if (DataCacheManager.getInstance().getTripCompleteCount(activity) < 3)
            return
        if (DataCacheManager.getInstance().getGoBindEmailFlag(activity))
            return
        // Both guards are set before navigating, so a second call cannot open the screen twice.
        haveHandler = true
        DataCacheManager.getInstance().putGoBindEmailFlag(activity, true)
        activity.goToActivity(EmailAddressActivity::class.java, null)
    }

    fun recordTripCount(context: Context?) {
        if (context == null)
            return
        var count = DataCacheManager.getInstance().getTripCompleteCount(context)
        // Counting stops at 3, the only threshold bindEmail checks. A fourth trip leaves the
        // stored count at 3.
        if (count < 3) {
            count++
            DataCacheManager.getInstance().putTripCompleteCount(context, count)
        }
    }
}
