/*
 * Answers eligibility and balance questions from a YuuStatusInfo, either one passed in or the one
 * cached in UserInfoCache. Every status check first requires AppConfigStore's isYuuPointsEnable
 * flag.
 */
package app.common

import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import config2.UserInfoCache
import app.config.AppConfigStore

class YuuStatus {

    companion object {
        private const val STATUS_ERROR = -100
        private const val STATUS_ACTIVE = 1
        private const val STATUS_COMPLETED = 2

        val statusError:Int get() = STATUS_ERROR

        val activeStatus:Int get() = STATUS_ACTIVE

        val completedStatus:Int get() = STATUS_COMPLETED

        /**
         * Ignores the feature flag and the status, unlike isPwpStatusEligible; null info or a null
         * flag gives false.
         */
        fun isPwpEligible(mYuuStatusInfo: YuuStatusInfo?): Boolean{
            var isEligible = false
            mYuuStatusInfo?.pwpEligible?.let {  isEligible = it }
            return isEligible
        }

        fun isEarnAndStatusEligible(): Boolean{
            val mYuuStatusInfo = UserInfoCache.getInstance().getYuuStatusInfo()
            val isStatusActive = isStatusActive(mYuuStatusInfo)
            val isEarnEligible = mYuuStatusInfo?.earnEligible?:false
            return isStatusActive && isEarnEligible
        }

        fun isPwpStatusEligible(mYuuStatusInfo: YuuStatusInfo?): Boolean{
            val isStatusActive = isStatusActive(mYuuStatusInfo)
            val isPwpEligible = mYuuStatusInfo?.pwpEligible?:false
            return isStatusActive && isPwpEligible
        }

        /**
         * A null info falls back to statusError, -100, which never equals activeStatus, 1, so the
         * result is false.
         */
        fun isStatusActive(mYuuStatusInfo: YuuStatusInfo?): Boolean{
            if (!isFeatureEnabled()) return false
            val status = mYuuStatusInfo?.status ?: statusError
            return status == activeStatus
        }

        fun isActiveForCurrentUser(): Boolean {
            if (!isFeatureEnabled()) return false
            return isStatusActive(UserInfoCache.getInstance().getYuuStatusInfo())
        }

        fun isFeatureEnabled(): Boolean{
            return AppConfigStore.instance.isYuuPointsEnable
        }

        /**
         * Zero or negative balances become 0, and so does null info; for example, a pointBalance
         * of -5 returns 0 and 120 returns 120.
         */
        fun getPointBalanceFrom(mYuuStatusInfo: YuuStatusInfo?): Long {
            val defaultBalance:Long = 0
            if (mYuuStatusInfo == null) return defaultBalance
            return mYuuStatusInfo.pointBalance.toLong().takeIf { it > 0} ?: defaultBalance
        }

        /**
         * Re-reads the cached status info on each access.
         */
        val pointBalance: Long
            get() = getPointBalanceFrom(UserInfoCache.getInstance().getYuuStatusInfo())
    }
}
