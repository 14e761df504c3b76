/*
 * Throttles region requests with a deadline stored through PrefsStore. markRequestTime sets the
 * deadline 30 minutes ahead. clearRequestTime sets it to -1 so the next check passes. canRequest
 * looks at the deadline only when city config or cached user info is missing.
 */
package com.ralredex.ebike.mvvm.ui.host.region

import com.ralredex.ebike.base.BaseActivity
import app.common.CityConfig
import config2.UserInfoCache
import app.storage2.PrefsStore
import app.util5.Logger

class RegionRequestGuard {
    companion object Checker {

        /**
         * Returns false for a null activity, and also when city config exists and user info is
         * cached; only the remaining case reaches the stored deadline check.
         */
        fun canRequest(mAct: BaseActivity?): Boolean {
            var checkResult = false
            if (mAct == null) {
                Logger.logTagged("request_region", "1 -------------------->")
                return false
            } else if (CityConfig.getInstance().hasConfig() && UserInfoCache.getInstance()
                    .getUserInfo() != null
            ) {
                Logger.logTagged("request_region", "3 -------------------->")
            } else {
                Logger.logTagged("request_region", "4 -------------------->")
                checkResult = isRequestExpired(mAct)
            }

            return checkResult
        }

        fun isRequestExpired(mAct: BaseActivity): Boolean {
            val lastCheckArea = PrefsStore.getInstance().getCheckArea(mAct)
            val currentTime = System.currentTimeMillis()
            // Example: a stored -1 (after clearRequestTime) gives true at once, while a stored now
            // + 1,800,000 gives false until that moment passes.
            return lastCheckArea <= 0 || currentTime > lastCheckArea
        }


        fun clearRequestTime(mAct: BaseActivity?) {
            mAct?.let { PrefsStore.getInstance().setCheckArea(it, -1) }
        }

        // Blocks further requests for the next 30 minutes
        fun markRequestTime(mAct: BaseActivity?) {
            mAct?.let {
                val currentTime = System.currentTimeMillis()
                // 30 * 60 * 1000 = 1,800,000 ms is computed as Int and widens to Long when added
                // to currentTime.
                PrefsStore.getInstance().setCheckArea(it, currentTime + 30 * 60 * 1000)
            }
        }
    }
}
