/*
 * Builds wallet display data: expiry text, the ride pass card list, two-decimal amounts, and pass
 * expiry and remaining-day checks. initPassInfo reads the app config, the region config and the
 * cached deposit data to make one card per enabled pass type. It then uses isOverDuePass to order
 * the cards. All functions live in the companion object and read the system clock themselves, so
 * their results depend on when they are called.
 */
package com.ralredex.ebike.mvvm.ui.wallet

import android.content.Context
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.gallery.RideCardData
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.AcDataHelp
import com.ralredex.ebike.utils.TimeUtil
import java.util.ArrayList
import java.util.Date

class WalletNewHelp {
    companion object {
         /**
          * Joins the locale-aware date text and the time text from TimeUtil with " @ " between
          * them.
          */
         fun expTimeWrapMsg(activity: Context, endTime: Long): String {
            return (AcDataHelp.formatDateBasedOnSystem(Date(endTime), activity)
                    + " @ "
                    + TimeUtil.getTimeStr5(endTime, "h:mm:ss aa", activity) )
        }

        /**
         * 票据卡片信息
         */
        fun initPassInfo(activity: BaseActivity, scooterPassAveragePrice: Double, bicyclePassAveragePrice: Double): MutableList<RideCardData> {
            // Card types 2 and 1 are the bicycle and scooter passes. The final sort puts an
            // unexpired bike pass first and other unexpired passes next; sortedWith is stable, so
            // ties keep insertion order (bike before scooter). For example, an expired bike pass
            // and a valid scooter pass come out as scooter, bike.
            val mList: MutableList<RideCardData> = ArrayList()
            // When the global pass feature is off, the region switches are never read and the list
            // stays empty.
            if (!AppConfigCacheData.newIstance().passFeature) {
                return mList
            }
            val bikePass =
                RegionConfigManager.getInstance().bicyclePassFeature()
            val scooterPass =
                RegionConfigManager.getInstance().scooterPassFeature()
            if (bikePass) {
                val data = RideCardData()
                data.cardType = 2
                data.cardName = activity.getString(R.string.common_text_pass_bikepass)
                data.passExpire = UserInfoDepositCacheData.newInstance().getCacheBicyclePassExpire()
                data.passAuto = UserInfoDepositCacheData.newInstance().bikeAutoRenewHaveAction()
                data.averageMinDayAmount = bicyclePassAveragePrice
                mList.add(data)
            }

            if (scooterPass) {
                val data = RideCardData()
                data.cardType = 1
                data.cardName = activity.getString(R.string.common_text_pass_scooterunlockpass)
                data.passExpire = UserInfoDepositCacheData.newInstance().getCacheScooterPassExpire()
                data.passAuto = UserInfoDepositCacheData.newInstance().scooterAutoRenewHaveAction()
                data.averageMinDayAmount = scooterPassAveragePrice
                mList.add(data)
            }
            // 未过期的单车票优先，其次是其他未过期的票
            return mList.sortedWith(compareByDescending<RideCardData> { !isOverDuePass(it.passExpire) && it.cardType == 2 }.thenByDescending { !isOverDuePass(it.passExpire) }).toMutableList()
        }

        /**
         * 保留两位小数
         */
        fun keepTwoDecimal(amount: Double): String {
            // Uses the default locale, so the separator may be a comma; 3.456 becomes "3.46".
            return try {
                String.format("%.2f", amount)
            } catch (e: Exception) {
                "-"
            }
        }


        /**
         * 票据是否过期
         */
        fun isOverDuePass(passExpireTime: Long): Boolean {
            val curTimeMillis = System.currentTimeMillis()
            // A non-positive expiry counts as expired, while an expiry equal to the current
            // millisecond still counts as valid.
            return passExpireTime <= 0 || curTimeMillis > passExpireTime
        }


        /**
         * 剩余使用天数
         */
        fun remainDays(endTime: Long): Int {
            val timeNow = System.currentTimeMillis()
            // Past end times give 0 rather than a negative count.
            return if (timeNow > endTime) {
                0
            } else {
                val differMillisecond = (endTime - timeNow) //计算时差 单位 : 毫秒   86400000 = 24*60*60*1000一天
                // Rounds up to whole days: 129600000 ms (1.5 days) gives 1 with a remainder, so 2.
                // Exactly 86400000 gives 1, and endTime equal to now gives 0.
                val differDay = (if (differMillisecond % 86400000 == 0L) (differMillisecond / 86400000) //天数正好是24小时的整数倍，计算除法除尽
                else (differMillisecond / 86400000 + 1)).toInt() //不能除尽则去除结果整数，并加1
                differDay
            }
        }
    }
}
