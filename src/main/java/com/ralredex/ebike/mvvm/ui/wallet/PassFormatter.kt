/*
 * Formats pass data for the wallet screens: timestamps, the lowest per-day pass price, remaining
 * days and minute durations placed into localized string templates. It also builds TaskState
 * entries for three pass kinds. Each entry is gated by the global pass feature flag and a
 * city-level flag, and reads its expiry and auto-renew values from the user info cache. The
 * functions hold no state of their own, so they can be called in any order. Every duration-based
 * text helper goes through formatDuration, which turns a missing context or non-positive minutes
 * into "-".
 */
package com.ralredex.ebike.mvvm.ui.wallet

import android.content.Context
import app.common.CityConfig
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.PassBuyTipBean
import com.ralredex.ebike.bean.data.PassInfo
import app.util4.DateTimeUtils
import app.util.NumberUtils
import com.ralredex.ebike.strategy.AppTypeTag
import app.config.AppConfigStore
import core.state.TaskState
import config2.UserInfoCache
import app.util5.ChargeStrategyLookup
import app.util5.DateUtils
import java.util.Date

class PassFormatter {

    companion object {
        /**
         * 格式化日期时间显示
         */
        fun formatDateTime(activity: Context, timeStamp: Long): String {
            // Zero or negative timestamps count as unset and show as a dash instead of an epoch
            // date.
            if (timeStamp <= 0L) {
                return "-"
            }

            val dataString = DateTimeUtils.formatMediumDate(
                Date(timeStamp),
                activity
            )
            // Date and time are formatted separately and joined with " @ ", and the time part uses
            // a 12-hour clock with seconds and an am/pm marker.
            val timeString = DateUtils.formatWithLocale(timeStamp, "h:mm:ss aa", activity)
            return "$dataString @ $timeString"
        }

        /**
         * 计算各 pass 的日均价格，返回最低值
         */
        fun calculateAveragePrice(passPrices: List<PassInfo>?): Double {
            // Returns 0.0 both when there are no passes and when no pass has a positive duration,
            // so callers see the same value in both cases.
            if (passPrices.isNullOrEmpty()) {
                return 0.0
            }

            // Passes with zero or negative duration are dropped here, so no price is ever divided
            // by a zero duration.
            val validPrices = passPrices.filter { it.duration > 0 }
            if (validPrices.isEmpty()) {
                return 0.0
            }

            // Each pass's price is divided by its duration, and the smallest result wins. For
            // example, price 30 over 30 gives 1.0 and price 50 over 100 gives 0.5, so 0.5 is
            // returned.
            val averagePrices = validPrices.map { passInfo ->
                NumberUtils.divideByInt(passInfo.price, passInfo.duration)
            }

            // The list is non-empty at this point, so minOrNull yields a value and the 0.0
            // fallback is not reached.
            return averagePrices.minOrNull() ?: 0.0
        }

        /**
         * 创建包含最低平均价格的PassBuyTipBean
         */
        fun createBuyTip(passPrices: List<PassInfo>?): PassBuyTipBean? {
            if (passPrices.isNullOrEmpty()) {
                return null
            }

            val nextTip = PassBuyTipBean()
            // The type comes from the first entry of the unfiltered list, even when that entry's
            // duration is not positive.
            nextTip.passType = passPrices[0].type

            // 计算最低平均日价（仅考虑有效的 duration）
            val validPrices = passPrices.filter { it.duration > 0 }
            if (validPrices.isEmpty()) {
                // With no valid duration the tip is still returned with its type set, and
                // minAveragePriceDay keeps the bean's default.
                return nextTip
            }

            // Same per-unit price calculation as calculateAveragePrice, repeated so the minimum
            // can be stored on the tip.
            val averagePrices = validPrices.map { passInfo ->
                NumberUtils.divideByInt(passInfo.price, passInfo.duration)
            }

            nextTip.minAveragePriceDay = averagePrices.minOrNull() ?: 0.0

            return nextTip
        }

        /**
         * 创建 BikePass 入口信息
         */
        fun createBikePassEntry(
            activity: BaseActivity,
            passAveragePrice: Double,
            autoNextTime: Long
        ): TaskState? {
            // Both the app-wide pass flag and the city trip flag must be on; null tells the caller
            // not to show the BikePass entry.
            if (!AppConfigStore.getInstance().isPassFeature) {
                return null
            }

            if (!CityConfig.instance.isTripSupported) {
                return null
            }

            val ticketState = TaskState()
            // Status 2 pairs with the pass2 expiry and auto-renew cache values. The other builders
            // use 3 and 9 in the same way, and progress and endTime carry the average price and
            // the next auto time.
            ticketState.status = 2
            ticketState.label = activity.getString(R.string.common_text_pass_bikepass)
            ticketState.startTime = UserInfoCache.getInstance().getPass2ExpireTime()
            ticketState.enabled = UserInfoCache.getInstance().isAutoPass2()
            ticketState.progress = passAveragePrice
            ticketState.endTime = autoNextTime
            return ticketState
        }

        /**
         * 创建 BikeExtraPass 入口信息
         */
        fun createBikeExtraPassEntry(
            activity: BaseActivity,
            passAveragePrice: Double,
            autoNextTime: Long
        ): TaskState? {
            if (!AppConfigStore.getInstance().isPassFeature) {
                return null
            }

            // For the extra pass, the city-level gate is the return flag rather than the trip
            // flag.
            if (!CityConfig.instance.isReturnEnabled) {
                return null
            }

            val ticketState = TaskState()
            ticketState.status = 3
            ticketState.label = activity.getString(R.string.common_text_bikextrapass)
            ticketState.startTime = UserInfoCache.getInstance().getPass3ExpireTime()
            ticketState.enabled = UserInfoCache.getInstance().isAutoPass3()
            ticketState.progress = passAveragePrice
            ticketState.endTime = autoNextTime
            return ticketState
        }

        /**
         * 创建 SuperPass 入口信息
         */
        fun createSuperPassEntry(
            activity: BaseActivity,
            passAveragePrice: Double,
            autoNextTime: Long
        ): TaskState? {
            if (!AppConfigStore.getInstance().isPassFeature) {
                return null
            }

            // The super pass is gated by the city's L feature flag in addition to the app-wide
            // pass flag.
            if (!CityConfig.instance.isFeatureLEnabled) {
                return null
            }

            val ticketState = TaskState()
            ticketState.status = 9

            // When Thailand's parintId equals the city config's beginTime, the all-ride label is
            // shown; otherwise the super pass label is shown.
            if (AppTypeTag.Thailand.parintId == CityConfig.instance.beginTime) {
                ticketState.label = activity.getString(R.string.common_text_allridepass)
            } else {
                ticketState.label = activity.getString(R.string.common_text_superpass)
            }

            ticketState.startTime = UserInfoCache.getInstance().getPass9ExpireTime()
            ticketState.enabled = UserInfoCache.getInstance().isAutoPass9()
            ticketState.progress = passAveragePrice
            ticketState.endTime = autoNextTime
            return ticketState
        }

        /**
         * 检查票是否过期
         */
        fun isPassExpired(passExpireTime: Long): Boolean {
            val currentTime = System.currentTimeMillis()
            // 如果过期时间<=0，认为过期了
            return if (passExpireTime <= 0) {
                true
            } else {
                currentTime > passExpireTime
            }
        }

        /**
         * 计算剩余天数
         */
        fun getRemainingDays(endTime: Long): Int {
            val currentTime = System.currentTimeMillis()
            // End times already passed give 0, and an end time equal to now also gives 0 because
            // diff is 0.
            return if (currentTime > endTime) {
                0
            } else {
                val diff = endTime - currentTime
                // Partial days round up. For example, 1.5 days left (129,600,000 ms) gives 1 whole
                // day plus a remainder, so 2, while exactly 2 days gives 2.
                val diffDays = diff / (24 * 60 * 60 * 1000)
                // 向上取整
                if (diff % (24 * 60 * 60 * 1000) == 0L) diffDays else diffDays + 1
            }.toInt()
        }

        /**
         * pass fee文案
         */
        @JvmStatic
        fun formatPassFee(context: Context?, limitMin: Int): String {
            if (context == null) return "-"
            val dur = formatDuration(context, limitMin)
            // Uses the same string resource as formatRidingPassFee, so both return identical text.
            return String.format(context.getString(R.string.common_text_riding_passfee), dur)
        }

        /**
         * This Trip Free文案
         */
        @JvmStatic
        fun formatThisTripFree(context: Context?, limitMin: Int): String {
            if (context == null) return "-"
            val dur = formatDuration(context, limitMin)
            return String.format(context.getString(R.string.common_text_thistripfree), dur)
        }

        /**
         * Riding pass文案
         */
        @JvmStatic
        fun formatRidingPassFee(context: Context?, limitMin: Int): String {
            if (context == null) return "-"
            val dur = formatDuration(context, limitMin)
            return String.format(context.getString(R.string.common_text_riding_passfee), dur)
        }

        fun formatFirstRentalText(context: Context?, limitMin: Int): String {
            if (context == null) return "-"
            val dur = formatDuration(context, limitMin)
            return String.format(context.getString(R.string.common_text_firstretal), dur)
        }

        @JvmStatic
        fun formatFirstMinFree(context: Context?, limitMin: Int): String {
            // Unlike the other text helpers, a null context gives an empty string here rather than
            // a dash.
            if (context == null) return ""
            val dur = formatDuration(context, limitMin)
            return String.format(context.getString(R.string.common_text_firstminfree), dur)
        }

        fun formatHourFree(context: Context?): String {
            if (context == null) return "-"
            // The minutes come from ChargeStrategyLookup called with fixed arguments 3 and 6
            // instead of a parameter, and a non-positive result shows as "-".
            val durHour = ChargeStrategyLookup.getStartingDuration(
                3,
                6
            )
            val dur = formatDuration(context, durHour)
            return String.format(context.getString(R.string.common_text_houerfree), dur)
        }

        fun formatFirstRentalFee(context: Context?, limitMin: Int): String {
            if (context == null) return "-"
            val dur = formatDuration(context, limitMin)
            // Uses the same resource as formatFirstRentalText, so both produce the same text.
            return String.format(context.getString(R.string.common_text_firstretal), dur)
        }

        /**
         * 格式化时间(分钟）为人类可读
         */
        fun formatDuration(context: Context?, limitMin: Int): String {
            if (context == null) return "-"
            // Zero or negative minutes are shown as a dash rather than "0".
            if (limitMin <= 0) {
                return "-"
            }

            // Whole hours use the hour template, so 120 gives "2". Any other value stays in
            // minutes, so 90 gives "90" and not one and a half hours.
            return if (limitMin % 60 == 0) {
                // 恰好是整小时
                val hours = limitMin / 60
                String.format(context.getString(R.string.common_text_hour), hours.toString())
            } else {
                // 不是整小时，直接显示分钟
                String.format(
                    context.getString(R.string.common_text_minhours),
                    limitMin.toString()
                )
            }
        }
    }
}
