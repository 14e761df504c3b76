/*
 * Decides when the country or region configuration is due for another check, using one timestamp
 * stored through DataCacheManager. saveStartRegionLocationTime stores the earliest time of the
 * next check, and resetCheckRegionTimestamp stores -1 to make a check due at once.
 * isRegionCheckDue compares the stored value with the clock. meetRegionCheckCondition also rejects
 * a null activity and skips the check while the config is loaded and a ride status exists.
 */
package com.ralredex.ebike.mvvm.ui.host.region

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.cache.DataCacheManager

class HostRegionHelp {

    companion object {

        /**
         * 是否到了检查国家/地区配置 时间点,
         * 间隔30分钟
         *
         * @return true : 时间满足判断
         *         false : 未到达时间点
         */
        fun isRegionCheckDue(mActivity: BaseActivity?): Boolean {
            val lastRetTimeStamp: Long =
                DataCacheManager.getInstance().getCheckAreaTimeStamp(mActivity)
            val nowTimeStamp: Long = System.currentTimeMillis()
            // A stored value of 0 or less, such as the -1 from the reset, is due immediately.
            // Saving at time t stores t + 1,800,000 ms, so the check stays not due until the clock
            // passes that value.
            return lastRetTimeStamp <= 0 || nowTimeStamp > lastRetTimeStamp
        }

        /**
         * 是否满足校验国家/地区配置条件：
         * 1、是否已经成功请求缓存了国家/地区配置
         * 2、是否处于骑行中
         * 3、在没请求过之前，或者当前时间大于上次时间戳，满足间隔判断
         */
        fun meetRegionCheckCondition(mActivity: BaseActivity?): Boolean {
            if (mActivity == null) {
                L.e("request_region", "1 -------------------->")
                return false
            }
            // The check is skipped only when both conditions hold; if either is missing, the
            // decision falls back to the time test.
            return if (RegionConfigManager.getInstance().haveInitRegionConfig()
                && UserInfoDepositCacheData.newInstance().rideStatus != null) {
                L.e("request_region", "3 -------------------->")
                false
            } else {
                L.e("request_region", "4 -------------------->")
                isRegionCheckDue(mActivity)
            }
        }

        /**
         * 重置检查国家/地区配置时间点
         */
        fun resetCheckRegionTimestamp(mActivity: BaseActivity?) {
            mActivity?.let {
                DataCacheManager.getInstance().putCheckAreaTimeStamp(it, -1L)
            }
        }

        /**
         * 存储下次检查国家/地区配置的时间点
         */
        fun saveStartRegionLocationTime(mActivity: BaseActivity?) {
            mActivity?.let {
                //下次检查的时间间隔：30分钟
                val intervalTimeStamp: Long = 30 * 60 * 1000L
                val lastRetTimeStamp: Long = System.currentTimeMillis() + intervalTimeStamp
                DataCacheManager.getInstance().putCheckAreaTimeStamp(it, lastRetTimeStamp)
            }
        }
    }

}
