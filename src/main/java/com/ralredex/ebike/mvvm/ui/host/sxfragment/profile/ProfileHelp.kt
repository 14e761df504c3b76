/*
 * Profile screen helpers. They reformat and age-check dd/MM/yyyy birth dates, fill the profile
 * header from UserInfoDepositCacheData, build BaseParam requests for ProfileHostVM, and turn
 * travel statistics into journey figures. Both date validators follow the same path: length and
 * separator checks, a numeric split, a year window, isValidDate, then a Calendar comparison
 * against today minus 16 years. handlerProfileData only reads cached values, while refreshUserInfo
 * and loadTotalJourney send requests through the view model. handlerJourneyData formats whatever
 * TravelStatisticsInfo it gets and treats a null one as zeros.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.text.TextUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.databinding.ProfileHostLayoutFragmentBinding
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.GlideUtil
import com.ralredex.lib_base.utils.KeepDecimalPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProfileHelp {

    companion object {
        /**
         * This is the separator the two validators split on; addSpaceByCredit uses a literal "/"
         * of its own.
         */
        const val DATE_SEPARATOR = "/"
        /**
         * These are divisors for handlerJourneyData. DISTANCE divides kilometres, CARBON divides
         * raw carbonSaving, and CALORIESTH or CALORIESSG divides rounded kcal depending on the
         * region partner.
         */
        const val DISTANCE = 0.4
        const val CALORIESSG = 540.0
        const val CARBON = 21770
        const val CALORIESTH = 425.0

        /**
         * Converts dd/MM/yyyy into yyyy-MM-dd with default-locale formatters created per call. A
         * parse exception prints the stack trace and yields an empty string; null comes back only
         * if parse returns null.
         */
        fun convertDateFormat(dateString: String): String? {
            return try {
                val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                inputFormat.parse(dateString)?.let { outputFormat.format(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun addSpaceByCredit(content: String?): String {
            var strTemp = content ?: ""
            if (TextUtils.isEmpty(strTemp)) {
                return ""
            }
            // Slashes are stripped and then re-added after the second and fourth characters. Input
            // with or without slashes therefore ends in the same layout: "12345678" and
            // "12/34/5678" both give "12/34/5678", and a partial "123" gives "12/3". Characters
            // past the eighth are appended unchanged.
            strTemp = strTemp.replace("/", "")
            if (TextUtils.isEmpty(strTemp)) {
                return ""
            }
            val sb= StringBuilder()

            for (j in 0 until strTemp.length){
                sb.append(if (j == 1 || j==3)  strTemp[j] + "/" else strTemp[j])
            }
            return  sb.toString()
        }

        fun checkDateValidity(date: String?): Boolean {
            var tempData = date ?: ""
            // An empty or null date counts as valid here, unlike dateCanUse, which rejects it.
            if (TextUtils.isEmpty(tempData)) {
                return true
            }

            // 仅接受 dd/MM/yyyy 格式
            if (tempData.length != 10) {
                return false
            }

            var dateArrys = tempData.split(DATE_SEPARATOR)
            if (dateArrys.size != 3) {
                return false
            }
            // Non-numeric parts become 0, and that always fails later: day 0 or month 0 fail
            // isValidDate, and year 0 fails the 1900 lower bound.
            val inputDay = dateArrys[0].toIntOrNull() ?: 0
            val inputMonth = dateArrys[1].toIntOrNull() ?: 0
            val inputYear = dateArrys[2].toIntOrNull() ?: 0

            // 获取当前年月日
            val calendar = Calendar.getInstance()
            val currentYear = calendar[Calendar.YEAR]
            val currentMonth: Int = calendar[Calendar.MONTH]
            val currentDay: Int = calendar[Calendar.DAY_OF_MONTH]



            // 确保输入日期是16岁以上
            if (inputYear > currentYear - 16 || inputYear < 1900) {
                return false
            }

            // 确保输入日期有效
            if (!isValidDate(inputDay, inputMonth, inputYear)) {
                return false
            }

            // 获取当前日期和输入日期
            val currentDate = Calendar.getInstance()
            // Calendar months are zero-based, so the input month is lowered by one. Both calendars
            // get the same time, 01:01:01.001, so only the day decides the result.
            currentDate[inputYear, inputMonth - 1, inputDay, 1, 1] = 1
            currentDate[Calendar.MILLISECOND] = 1 //时分秒毫秒统一置为1,只比较日期
            val currentTime = currentDate.timeInMillis

            val inputDate = Calendar.getInstance()
            // currentMonth came from Calendar and is already zero-based, so it is used as is. The
            // cutoff is today's day and month, 16 years back.
            inputDate[currentYear - 16, currentMonth, currentDay, 1, 1] = 1
            inputDate[Calendar.MILLISECOND] = 1 //时分秒毫秒统一置为1,只比较日期
            val inputTime = inputDate.timeInMillis

            // 比较两个日期
            return  currentTime<=inputTime
        }

        /**
         * 验证日期的有效性
         * @param day 输入的日
         * @param month 输入的月
         * @param year 输入的年
         * @return true if the date is valid
         */
        fun isValidDate(day: Int, month: Int, year: Int): Boolean {
            // The month is range-checked first, which keeps the daysInMonth[month - 1] index in
            // bounds.
            if (month < 1 || month > 12) {
                return false
            }
            val daysInMonth =
                intArrayOf(31, if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
            return day >= 1 && day <= daysInMonth[month - 1]
        }

        /**
         * Runs the same checks as checkDateValidity, except that an empty or null date, or one
         * without "/", is rejected here instead of accepted.
         */
        fun dateCanUse(date: String?): Boolean {
            var tempData = date ?: ""
            if (TextUtils.isEmpty(tempData)) {
                return false
            }
            if (!tempData.contains("/")) {
                return false
            }

            // 仅接受 dd/MM/yyyy 格式
            if (tempData.length != 10) {
                return false
            }
            val dateArrys =tempData.split(DATE_SEPARATOR)
            if (dateArrys.size != 3) {
                return false
            }
            val inputDay = dateArrys[0].toIntOrNull() ?: 0
            val inputMonth = dateArrys[1].toIntOrNull() ?: 0
            val inputYear = dateArrys[2].toIntOrNull() ?: 0

            // 获取当前年月日
            val calendar = Calendar.getInstance()
            val currentYear = calendar[Calendar.YEAR]
            val currentMonth: Int = calendar[Calendar.MONTH]
            val currentDay: Int = calendar[Calendar.DAY_OF_MONTH]
            // 确保输入日期是16岁以上
            if (inputYear > currentYear - 16 || inputYear < 1900) {
                return false
            }

            // 确保输入日期有效
            if (!isValidDate(inputDay, inputMonth, inputYear)) {
                return false
            }

            // 获取当前日期和输入日期
            val currentDate = Calendar.getInstance()
            // This is the same equal-time Calendar comparison as in checkDateValidity; the names
            // currentDate and inputDate hold the input date and the cutoff respectively.
            currentDate[inputYear, inputMonth - 1, inputDay, 1, 1] = 1
            currentDate[Calendar.MILLISECOND] = 1 //时分秒毫秒统一置为1,只比较日期
            val currentTime = currentDate.timeInMillis

            val inputDate = Calendar.getInstance()
            inputDate[currentYear - 16, currentMonth, currentDay, 1, 1] = 1
            inputDate[Calendar.MILLISECOND] = 1 //时分秒毫秒统一置为1,只比较日期
            val inputTime = inputDate.timeInMillis

            // 比较两个日期
            return  currentTime<=inputTime
        }

        /**
         * @see handlerJourneyData
         */
        fun handlerProfileData(mActivity: BaseActivity?, vBinding: ProfileHostLayoutFragmentBinding?){
            mActivity?.let {
                val cacheAvatar =
                    UserInfoDepositCacheData.Companion.newInstance().cacheAvatar
                // An empty cached avatar shows the default drawable directly. Otherwise the URL
                // goes to the Glide helper along with that same drawable.
                if (TextUtils.isEmpty(cacheAvatar)) {
                    vBinding?.ivUserIcon?.setImageResource(R.drawable.profile_new_user_default_icon)
                } else {
                    GlideUtil.getInstance().roundCornerImageLoad3(
                        mActivity,
                        vBinding?.ivUserIcon, cacheAvatar, R.drawable.profile_new_user_default_icon
                    )
                }
                val cacheNickName =
                    UserInfoDepositCacheData.Companion.newInstance().cacheNickName
                if (TextUtils.isEmpty(cacheNickName)) {
                    // With no cached nickname, the common_text_hello string is shown instead.
                    vBinding?.tvUserName?.text = mActivity.getString(R.string.common_text_hello)
                } else {
                    vBinding?.tvUserName?.text = cacheNickName
                }

                var cacheCreditPoint= UserInfoDepositCacheData.Companion.newInstance().cacheCreditPoint
                // The credit point is shown through toString with no formatting.
                vBinding?.tvCredit?.text = cacheCreditPoint.toString()


                val totalPoint = UserInfoDepositCacheData.newInstance().userChallengePoints()
                // Non-positive totals display as zero: -5 shows "0 RP" and 120 shows "120 RP".
                vBinding?.tvPoints?.text = when {
                    totalPoint<=0 -> "0 RP"
                    else -> "$totalPoint RP"
                }
                // A null region money symbol is displayed as "-".
                val moneySymbol= RegionConfigManager.getInstance().moneySymbol?:"-"
                val walletAmount = UserInfoDepositCacheData.Companion.newInstance().cacheBalance
                vBinding?.tvAmount?.let {
                    // The symbol is placed inside the format pattern and the balance gets two
                    // decimals in the default locale. For example, symbol X with balance 12.5
                    // shows "X 12.50".
                    it.text = String.format("$moneySymbol %.2f",walletAmount)
                }
            }
        }

        fun refreshUserInfo(mActivity: BaseActivity?, viewModel: ProfileHostVM?){
            mActivity?.let {
                val param = BaseParam()
                param.netValid = CommonUtil.isNetworkAvailable(mActivity)
                param.loginToken = it.getUserToken()
                // Only this request also carries haveInitRegion from the activity.
                param.haveInitRegion = it.haveInitRegionConfig()
                viewModel?.refreshUserInfo(param)
            }
        }

        fun loadTotalJourney(mActivity: BaseActivity?,viewModel: ProfileHostVM?){
            mActivity?.let {
                val param = BaseParam()
                param.netValid = CommonUtil.isNetworkAvailable(mActivity)
                param.loginToken = it.getUserToken()
                viewModel?.getTravelStatistics(param)
            }
        }

        /**
         * <p>行程数据</p>
         *
         * <P>Journey data</P>
         */
        fun handlerJourneyData(mActivity: BaseActivity?, vBinding: ProfileHostLayoutFragmentBinding?,statisticsInfo:TravelStatisticsInfo?){
            mActivity?.let {
                val carbon = statisticsInfo?.carbonSaving ?:0.00
                // Worked example: a carbonSaving of 43540 gives 43.54 before remain2, and 43540 /
                // 21770 gives 2.0 trees before remain1.
                val carbonKg = KeepDecimalPoint.remain2(carbon / 1000.00)
                vBinding?.tvCarbon?.text = "$carbonKg (kg)"
                var treeCount = KeepDecimalPoint.remain1(carbon / CARBON)
                vBinding?.tvTree?.text = String.format(mActivity.getString(R.string.common_text_savetree),treeCount)
                // A missing distance counts as 0. A distance of 2000 gives 2.0 km, and 2.0 / 0.4
                // gives 5.0 before remain1.
                var disi= (statisticsInfo?.distance ?:0)/1000.00
                var distanceKm = KeepDecimalPoint.remain2(disi)
                vBinding?.tvDistance?.text = "$distanceKm (km)"
                var travelCount = KeepDecimalPoint.remain1(disi/ DISTANCE)
                vBinding?.tvTrac?.text =String.format( mActivity.getString(R.string.common_text_travelenou),travelCount)

                val  burnCalories = statisticsInfo?.burnCalories ?: 0.00
                // This rounds half up by hand: 12500 gives 12 plus 1, which is 13 kcal, while
                // 12499 stays at 12.
                var burnCaloriesRounded  = (burnCalories / 1000).toInt()
                if (burnCalories % 1000 >= 500) {
                    burnCaloriesRounded++
                }
                vBinding?.tvCal?.text = "$burnCaloriesRounded (kcal)"
                // Partners matching AppTypeTag.Thailand use divisor 425 and the thkeepgo string;
                // all others use 540 and keepgo. The rounded kcal is what gets divided, so 13 kcal
                // gives 13 / 540.0, about 0.024, before remain1.
                if (RegionConfigManager.getInstance().partnerId==AppTypeTag.Thailand.parintId){
                    var keepGoCount = KeepDecimalPoint.remain1(burnCaloriesRounded/CALORIESTH)
                    vBinding?.tvHb?.text=String.format( mActivity.getString(R.string.common_text_thkeepgo),keepGoCount)
                }else{
                    var keepGoCount = KeepDecimalPoint.remain1(burnCaloriesRounded/CALORIESSG)
                    vBinding?.tvHb?.text=String.format( mActivity.getString(R.string.common_text_keepgo),keepGoCount)
                }
            }
        }
    }
}
