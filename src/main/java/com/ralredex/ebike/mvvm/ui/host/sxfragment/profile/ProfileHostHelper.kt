/*
 * Helpers for a profile screen, with three jobs: they check and reformat birth dates typed as
 * day/month/year, fill a profile fragment's view binding from UserInfoCache and CityConfig, and
 * build request params for ProfileHostVM loaders. refreshPassSection drives the pass area. It
 * shows the saved-amount tip, decides the buy-tip banner and may request a pass list, may request
 * the ride count, and finally recomputes the shared container from the three tip layouts.
 * showPassPriceTip, showSuperDealCount and showTravelStatistics take already-loaded data and write
 * it into the binding. Most UI helpers use safe calls, so a null activity or binding turns them
 * into no-ops, and updateDividerVisibility must run after any tip layout's visibility changes.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.clicks.AppFonts
import app.common.CityConfig
import app.common.YuuStatus
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.ImageLoader
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.PassBuyTipBean
import com.ralredex.ebike.bean.data.TravelStatisticsInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.databinding.ProfileHostLayoutFragmentBinding
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import config2.UserInfoCache
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds no instance state; every helper lives in the companion object and is called as
 * ProfileHostHelper.name(...).
 */
class ProfileHostHelper {

    companion object {
        /**
         * Removes every slash, then re-inserts one after the second and fourth remaining
         * characters, so partial input is shaped as dd/MM/yyyy, e.g. "120" gives "12/0" and
         * "1203199" gives "12/03/199"; length is not capped, so extra characters simply follow.
         */
        fun formatSlashDate(value: String?): String {
            // Null is treated like an empty string, and both return "".
            val time = value ?: ""
            if (TextUtils.isEmpty(time)) {
                return ""
            }
            //删除 /
            val replace = time.replace("/", "")
            if (TextUtils.isEmpty(replace)) {
                return ""
            }
            val builder = StringBuilder()
            for (i in replace.indices) {
                if (i == 1) {
                    builder.append(replace[i]).append("/")
                } else if (i == 3) {
                    builder.append(replace[i]).append("/");
                } else {
                    builder.append(replace[i])
                }
            }
            return builder.toString()
        }

        /**
         * 判断 生日是否大于16岁，空值视为有效
         * dd/MM/yyyy
         * 日/月/年
         */
        fun isBirthDateValidOrEmpty(value: String?): Boolean {
            val string = value ?: ""
            if (TextUtils.isEmpty(string)) {
                return true
            }
            // Only exactly ten characters pass, e.g. "05/07/2001"; an unpadded "5/7/2001" has
            // length 8 and returns false.
            if (string.length == 10) {
                val split: List<String> = string.split("/")
                if (split.size == 3) {
                    // Non-numeric parts become 0, which then fails isValidDate (day or month 0) or
                    // the year range check below.
                    val day = split[0].toIntOrNull() ?: 0
                    val month = split[1].toIntOrNull() ?: 0
                    val year = split[2].toIntOrNull() ?: 0
                    val format = Calendar.getInstance()
                    val crY = format.get(Calendar.YEAR)
                    // Calendar.MONTH is zero-based (0..11), which is why the birth month is
                    // shifted by one when it is set below.
                    val crM = format.get(Calendar.MONTH)
                    val crD = format.get(Calendar.DATE)
                    // tmpY is the current year minus sixteen; e.g. in 2025 it is 2009, so any year
                    // after 2009 or before 1900 is rejected at once, while 2009 itself is decided
                    // by the exact date comparison.
                    val tmpY = crY - 16
                    if (year > tmpY || year < 1900) {
                        //生日不能小于16岁
                        return false
                    }
                    //合法日期，
                    if (!isValidDate(day, month, year)) {
                        return false
                    } else {
                        val tmpAge = Calendar.getInstance()
                        // Sets the birth date at 01:01:01 with millisecond 1, the same time of day
                        // used for the cut-off, so the comparison is effectively by calendar day;
                        // month - 1 converts the 1-based input month.
                        tmpAge[year, month - 1, day, 1, 1] = 1
                        tmpAge[Calendar.MILLISECOND] = 1
                        val yvle = tmpAge.timeInMillis

                        //16岁
                        val tmpAgeEnd = Calendar.getInstance()
                        // The cut-off is today's day and month sixteen years back; a default
                        // Calendar is lenient, so a 29 February today with a non-leap tmpY rolls
                        // over to 1 March.
                        tmpAgeEnd[tmpY, crM, crD, 1, 1] = 1
                        tmpAgeEnd[Calendar.MILLISECOND] = 1
                        val lastTime = tmpAgeEnd.timeInMillis
                        // A birthday on or before the cut-off is accepted: with today 10 March
                        // 2025, "10/03/2009" passes and "11/03/2009" falls through to false.
                        if (yvle <= lastTime) {
                            return true
                        }
                    }
                } else {
                    return false
                }
            } else {
                return false
            }
            // Reached only when the date is well formed but later than the sixteen-year cut-off.
            return false
        }

        /**
         * Reorders "dd/MM/yyyy" into "yyyy-MM-dd", e.g. "05/07/2001" gives "2001-07-05";
         * SimpleDateFormat is lenient by default, so an out-of-range day such as "32/01/2001"
         * rolls over to "2001-02-01" instead of failing.
         */
        fun convertDateFormat(dateString: String): String? {
            return try {
                // 输入格式
                val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                // 输出格式
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // 解析字符串为Date
                val date = inputFormat.parse(dateString)
                // 格式化为目标字符串
                date?.let { outputFormat.format(it) }
            } catch (e: Exception) {
                // Text that cannot be parsed throws ParseException, which lands here; the method
                // then returns an empty string rather than null.
                e.printStackTrace()
                ""
            }
        }

        /**
         * Same rules as isBirthDateValidOrEmpty, except that null, empty or slash-free input is
         * rejected instead of accepted.
         */
        fun isBirthDateValid(value: String?): Boolean {
            val string = value ?: ""
            // An empty value returns false here, while the OrEmpty variant returns true for it.
            if (TextUtils.isEmpty(string) || !string.contains("/")) {
                return false
            }
            if (string.length == 10) {
                val split: List<String> = string.split("/")
                if (split.size == 3) {
                    val day = split[0].toIntOrNull() ?: 0
                    val month = split[1].toIntOrNull() ?: 0
                    val year = split[2].toIntOrNull() ?: 0
                    val format = Calendar.getInstance()
                    val crY = format.get(Calendar.YEAR)
                    val crM = format.get(Calendar.MONTH)
                    val crD = format.get(Calendar.DATE)
                    val tmpY = crY - 16
                    if (year > tmpY || year < 1900) {
                        //生日不能小于16岁
                        return false
                    }
                    //合法日期，
                    if (!isValidDate(day, month, year)) {
                        return false
                    } else {
                        val tmpAge = Calendar.getInstance()
                        tmpAge[year, month - 1, day, 1, 1] = 1
                        tmpAge[Calendar.MILLISECOND] = 1
                        val yvle = tmpAge.timeInMillis

                        //16岁
                        val tmpAgeEnd = Calendar.getInstance()
                        tmpAgeEnd[tmpY, crM, crD, 1, 1] = 1
                        tmpAgeEnd[Calendar.MILLISECOND] = 1
                        val lastTime = tmpAgeEnd.timeInMillis
                        if (yvle <= lastTime) {
                            return true
                        }
                    }
                } else {
                    return false
                }
            } else {
                return false
            }
            return false
        }


        /**
         * Shows the buy-pass banner only when the city has at least one of feature L, return or
         * trip support and the user holds none of pass 9, 3 or 2, then requests pass type 9 when
         * feature L is on and type 2 otherwise. For example, with only return enabled and no
         * passes, the banner shows and type 2 is requested. The container visibility is left to a
         * later updateDividerVisibility call.
         */
        fun updateBannerVisibility(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?,
            mViewModel: ProfileHostVM?
        ) {
            val feature9Enabled = CityConfig.getInstance().isFeatureLEnabled
            val pass9Valid = UserInfoCache.getInstance().isPass9Valid()
            val returnEnabled = CityConfig.getInstance().isReturnEnabled
            val pass3Valid = UserInfoCache.getInstance().isPass3Valid()
            val tripSupported = CityConfig.getInstance().isTripSupported
            val pass2Valid = UserInfoCache.getInstance().isPass2Valid()
            if ((feature9Enabled || returnEnabled || tripSupported)
                && !(pass9Valid || pass3Valid || pass2Valid)
            ) {
                vBinding?.passBuyTipShadowLayout?.visibility = View.VISIBLE
                //请求 Pass
                if (feature9Enabled) {
                    requestPassByType(mActivity, mViewModel, 9)
                } else {
                    requestPassByType(mActivity, mViewModel, 2)
                }
            } else {
                vBinding?.passBuyTipShadowLayout?.visibility = View.GONE
            }
        }

        /**
         * A missing or non-positive minAveragePriceDay is shown as "-". A pass expiry time of zero
         * or less for bean.passType (-1 when the bean is null) selects the unlimited-rental text,
         * and any other value selects the save-again text. In both cases the price string goes
         * into the resource's format placeholder, and banner visibility is not changed here.
         */
        fun showPassPriceTip(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?,
            bean: PassBuyTipBean?
        ) {
            mActivity?.let {
                val price = bean?.minAveragePriceDay ?: 0.0
                val result = if (price <= 0) "-" else PriceFormatter.formatMoneyDefault(price)
                var isNoLimitRental = UserInfoCache.getInstance()
                    .getPassExpireTime(bean?.passType ?: -1) <= 0L
                if (isNoLimitRental) {
                    val passTipValue = it.getString(R.string.common_text_unlimitrental)
                    vBinding?.passBuyTipText?.text = String.format(passTipValue, result)
                } else {
                    val passTipValue = it.getString(R.string.common_text_saveagain)
                    vBinding?.passBuyTipText?.text = String.format(passTipValue, result)
                }
            }
        }


        /**
         * A zero or negative amount hides the layout and stores the raw resource string, whose
         * placeholder is not filled. A positive amount is formatted, inserted into the same
         * resource, and the money substring is styled through ClickableTextBuilder with a heavy
         * typeface, a fixed colour and no underline.
         */
        fun showSaveAmount(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?,
            value: Double
        ) {
            // Nothing at all changes when the activity is null, including the layout's visibility.
            mActivity?.let {
                if (value <= 0) {
                    vBinding?.passSaveTripShadowLayout?.visibility = View.GONE
                    vBinding?.passSaveTripText?.text = it.getString(R.string.common_text_savepass)
                } else {
                    vBinding?.passSaveTripShadowLayout?.visibility = View.VISIBLE
                    val money = PriceFormatter.formatMoneyDefault(value)
                    val passTipValue = it.getString(R.string.common_text_savepass)
                    val content = String.format(passTipValue, money)
                    vBinding?.let { binding ->
                        ClickableTextBuilder.Builder(it, binding.passSaveTripText)
                            .setUnderline(false)
                            .setFirstTypeface(AppFonts.sfProTextHeavy(it))
                            .setFirstColor(R.color.col_3D4372)
                            .setText(content)
                            .setLinkText(money)
                            .build()
                            .applyOneLink()
                    }
                }
            }
        }

        /**
         * Needs both a logged-in activity and the pass feature flag; a null activity counts as
         * logged out.
         */
        fun refreshPassSection(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?,
            mViewModel: ProfileHostVM?
        ) {
            val userLogin = mActivity?.isLoggedIn ?: false
            if (userLogin && AppConfigStore.getInstance().isPassFeature) {
                val totalSavedAmount = UserInfoCache.getInstance().getTotalSavedAmount()
                // Order matters: the three tip layouts get their visibility first, and
                // updateDividerVisibility runs last because it reads those visibilities.
                showSaveAmount(mActivity, vBinding, totalSavedAmount)
                updateBannerVisibility(mActivity, vBinding, mViewModel)
                refreshPassEntry(mActivity, vBinding, mViewModel)
                updateDividerVisibility(vBinding)
            } else {
                // Logged out or feature off: all three tips are hidden, so the following divider
                // update always hides the container.
                vBinding?.passBuyTipShadowLayout?.visibility = View.GONE
                vBinding?.superPassRewardShadowLayout?.visibility = View.GONE
                vBinding?.passSaveTripShadowLayout?.visibility = View.GONE
                updateDividerVisibility(vBinding)
            }
        }

        /**
         * A count of zero or less hides the super-deal tip, and a positive count fills the format
         * with the number as a string. The container is recomputed here because this visibility
         * can change after refreshPassSection's own divider pass. With a null activity nothing is
         * updated.
         */
        fun showSuperDealCount(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?,
            count: Int
        ) {
            mActivity?.let {
                if (count <= 0) {
                    vBinding?.superPassRewardShadowLayout?.visibility = View.GONE
                } else {
                    vBinding?.superPassRewardShadowLayout?.visibility = View.VISIBLE
                    vBinding?.superPassRewardText?.text =
                        String.format(it.getString(R.string.common_text_superdeal), "$count")
                }
                updateDividerVisibility(vBinding)
            }

        }

        /**
         * The ride count is requested only when feature L is on and pass 9 is valid; otherwise the
         * super-deal tip is hidden straight away. In the request case its visibility is left
         * unchanged here.
         */
        fun refreshPassEntry(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?,
            mViewModel: ProfileHostVM?
        ) {
            val feature9Enabled = CityConfig.getInstance().isFeatureLEnabled
            val pass9Valid = UserInfoCache.getInstance().isPass9Valid()
            if (feature9Enabled && pass9Valid) {
                //请求数据
                requestUserInfo(mActivity, mViewModel)
            } else {
                vBinding?.superPassRewardShadowLayout?.visibility = View.GONE
            }
        }

        /**
         * carbonSaving, distance and burnCalories are each divided by 1000 before display, and
         * missing values count as 0.
         */
        fun showTravelStatistics(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?,
            travelStatisticsInfo: TravelStatisticsInfo?
        ) {
            mActivity?.let {
                val carbonSaving = travelStatisticsInfo?.carbonSaving?.toDouble() ?: 0.0
                val tmpUnit = 1000.0
                // Example: carbonSaving 43540 gives 43540 / 1000 = 43.54 before formatting into
                // "kg" text, and 43540 / 21770 = 2.0 for the second value in the tree text.
                val carbonSavingText = NumberUtils.formatTwoDecimals(carbonSaving / tmpUnit) + " kg"
                val carbonTree = NumberUtils.formatOneDecimal((carbonSaving) / (21770))
                vBinding?.carbonText?.text = carbonSavingText
                val passTipValue = it.getString(R.string.common_text_savetree)
                vBinding?.treeText?.text = String.format(passTipValue, carbonSavingText, carbonTree)

                //distance
                val distanceValue = (travelStatisticsInfo?.distance?.toDouble() ?: 0.0) / tmpUnit
                // Example: distance 4000 gives 4000 / 1000 = 4.0 km, and 4.0 / 0.4 = 10.0 fills
                // the second slot of the travel text.
                val distance = NumberUtils.formatTwoDecimals(distanceValue) + " km"
                vBinding?.distanceText?.text = distance
                val tmrAvg = 0.4
                val kmAvg = NumberUtils.formatOneDecimal((distanceValue) / tmrAvg)
                val kmAvgValue = it.getString(R.string.common_text_travelenou)
                vBinding?.tracText?.text = String.format(kmAvgValue, distance, kmAvg)


                //calories
                val caloriesKcal = travelStatisticsInfo?.burnCalories?.toDouble() ?: 0.0
                // The whole part after dividing by 1000 is kept, and the remainder rounds it half
                // up, e.g. 1500 gives 1 + 1 = 2 and 1499 gives 1.
                val call = (caloriesKcal / tmpUnit).toInt()

                val float = caloriesKcal % tmpUnit
                var calCount = call

                if (float >= 500) {
                    calCount = call + 1
                }
                val calText = "$calCount kcal"
                vBinding?.calText?.text = calText

                // When CityConfig beginTime equals AppTypeTag.Thailand.parintId, the divisor is 425
                // with the thkeepgo text; otherwise it is 540 with the keepgo text. For example, a
                // calCount of 1080 gives "2.0" with 540.
                if (CityConfig.getInstance().beginTime == AppTypeTag.Thailand.parintId) {
                    val ttCount = NumberUtils.formatOneDecimal((calCount) / 425.0)
                    val ttTipValue = it.getString(R.string.common_text_thkeepgo)
                    vBinding?.hbText?.text = String.format(ttTipValue, calText, ttCount)
                } else {
                    val ttCount = NumberUtils.formatOneDecimal((calCount) / 540.0)
                    val ttTipValue = it.getString(R.string.common_text_keepgo)
                    vBinding?.hbText?.text = String.format(ttTipValue, calText, ttCount)
                }
            }
        }

        fun showUserProfile(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?
        ) {
            mActivity?.let {
                // An empty avatar shows the default drawable directly; otherwise the image loader
                // gets the same drawable as its placeholder.
                val userAvatar = UserInfoCache.getInstance().getAvatar()
                if (TextUtils.isEmpty(userAvatar)) {
                    vBinding?.userIcon?.setImageResource(R.drawable.profile_new_user_default_icon)
                } else {
                    val userIcon = vBinding?.userIcon
                    ImageLoader.getInstance().loadPlaceholderImage(
                        it, userIcon, userAvatar,
                        R.drawable.profile_new_user_default_icon
                    )
                }

                // The diamond icon simply follows whether the pass helper reports an active pass.
                val superDiamondVisible = PassPageUtils.helper.isAnywheelPassActive()
                if(superDiamondVisible){
                    vBinding?.superDiamondIcon?.visibility = View.VISIBLE
                }else{
                    vBinding?.superDiamondIcon?.visibility = View.GONE
                }

                val userNickName = UserInfoCache.getInstance().getNickname()
                if (TextUtils.isEmpty(userNickName)) {
                    // Without a nickname the greeting resource is shown instead, and a missing
                    // invite code shows "-".
                    vBinding?.userNameText?.text = it.getString(R.string.common_text_hello)
                } else {
                    vBinding?.userNameText?.text = userNickName
                }
                val inviteCode = UserInfoCache.getInstance().getInviteCode()
                if (TextUtils.isEmpty(inviteCode)) {
                    vBinding?.inviteCodeText?.text = "-"
                } else {
                    vBinding?.inviteCodeText?.text = inviteCode
                }
                //信用评分  icon
                val pointCredit = UserInfoCache.getInstance().getPoint()
                // Credit icons by point range: 150 and above, 51 to 149, 31 to 50, and 30 or
                // below, so exactly 50 gets the 30-level icon and exactly 30 gets the low icon.
                if (pointCredit >= 150) {
                    vBinding?.creditScoreIcon?.setImageResource(R.drawable.credit_score_level_icon_150)
                } else if (pointCredit > 50) {
                    vBinding?.creditScoreIcon?.setImageResource(R.drawable.credit_score_level_icon_50)
                } else if (pointCredit > 30) {
                    vBinding?.creditScoreIcon?.setImageResource(R.drawable.credit_score_level_icon_30)
                } else {
                    vBinding?.creditScoreIcon?.setImageResource(R.drawable.credit_score_level_icon_low)
                }
                //绑定 邮箱
                if (TextUtils.isEmpty(UserInfoCache.getInstance().getEmail()) && !TextUtils.isEmpty(it.userToken)) {
                    // The add-email row shows only when the cached email is empty and the activity
                    // holds a non-empty user token, so logged-out users never see it.
                    vBinding?.addEmailRootLayout?.visibility = View.VISIBLE
                } else {
                    vBinding?.addEmailRootLayout?.visibility = View.GONE
                }
                //RPP 总数 challengePoints
                val pointCount = UserInfoCache.getInstance().getChallengePoints()
                // Zero and negative challenge points are both shown as "0"; positive counts are
                // shown as they are.
                val outText = if (pointCount <= 0) String.format(
                    it.getString(R.string.common_text_rpp), "0"
                ) else String.format(
                    it.getString(R.string.common_text_rpp),
                    "$pointCount"
                )
                vBinding?.pointsText?.text = outText
                //Amount
                val userBalance = UserInfoCache.getInstance().getBalance()
                vBinding?.amountText?.text = PriceFormatter.formatMoneyPlain(userBalance)
            }
        }

        /**
         * 显示用户 Yuu 相关的信息
         */
        fun showYuuStatus(
            mActivity: BaseActivity?,
            vBinding: ProfileHostLayoutFragmentBinding?
        ) {
            // The Yuu layout is hidden when the feature is off or no status is cached. When shown
            // with a null activity, it becomes visible but its text and colour are left untouched.
            val yuuStatusInfo = UserInfoCache.getInstance().getYuuStatusInfo()
            if (!YuuStatus.isFeatureEnabled() || yuuStatusInfo == null) {
                vBinding?.yuuPointsLayout?.visibility = View.GONE
            } else {
                vBinding?.yuuPointsLayout?.visibility = View.VISIBLE
                //Yuu linked  & Yuu Not linked now
                mActivity?.let {
                    // An active status shows the linked text in one colour, a completed status
                    // shows the link-now text in green, and any other status shows "--" in the
                    // same green.
                    if (yuuStatusInfo.status == YuuStatus.activeStatus) {
                        vBinding?.yuuBindStatusText?.text = it.getString(R.string.common_text_linked)
                        vBinding?.yuuBindStatusText?.setTextColor(
                            ContextCompat.getColor(it, R.color.col_7d84ba)
                        )
                    } else if (yuuStatusInfo.status == YuuStatus.completedStatus) {
                        vBinding?.yuuBindStatusText?.text = it.getString(R.string.common_text_linknow)
                        vBinding?.yuuBindStatusText?.setTextColor(
                            ContextCompat.getColor(it, R.color.col_20D169)
                        )
                    } else {
                        vBinding?.yuuBindStatusText?.text = "--"
                        vBinding?.yuuBindStatusText?.setTextColor(
                            ContextCompat.getColor(it, R.color.col_20D169)
                        )
                    }
                }
            }
        }

        /***
         * 校验日期/月份/年份
         */
        fun isValidDate(day: Int, month: Int, year: Int): Boolean {
            // 校验月份范围
            if (month < 1 || month > 12) {
                return false
            }
            // 判断是否为闰年
            val isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
            // 获取该月份的天数
            val daysInMonth = intArrayOf(31, if (isLeapYear) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
            // Indexed by month - 1, which cannot go out of bounds because months outside 1..12
            // have already returned false; February uses the Gregorian rule, so 2000 has 29 days
            // and 1900 has 28.
            val maxDay = daysInMonth[month - 1]
            // 校验日期范围
            if (day < 1 || day > maxDay) {
                // For example, 29 February 2001 and 31 April both fail here.
                return false
            }
            return true
        }


        /**
         * 请求 Pass 数据
         */
        fun requestPassByType(
            mActivity: BaseActivity?,
            mViewModel: ProfileHostVM?,
            passType: Int
        ) {
            mActivity?.let {
                // The param carries the network state at call time, the activity's token and the
                // requested pass type; with a null activity or view model nothing is requested.
                val param = PassParam()
                param.netValid = AppHelper.isNetworkAvailable(it)
                param.loginToken = it.userToken
                param.passType = passType
                mViewModel?.loadPassList(param)
            }
        }


        /**
         * Sends a plain BaseParam with network state and token to loadRideCount; refreshPassEntry
         * calls this only while pass 9 is valid under feature L.
         */
        fun requestUserInfo(
            mActivity: BaseActivity?,
            mViewModel: ProfileHostVM?
        ) {
            mActivity?.let {
                val param = BaseParam()
                param.netValid = AppHelper.isNetworkAvailable(it)
                param.loginToken = it.userToken
                mViewModel?.loadRideCount(param)
            }
        }

        /**
         * 请求订单统计信息
         */
        fun requestOrderInfo(
            mActivity: BaseActivity?,
            mViewModel: ProfileHostVM?
        ) {
            // Same param shape as requestUserInfo, but the request goes to loadTravelStatistics.
            mActivity?.let {
                val param = BaseParam()
                param.netValid = AppHelper.isNetworkAvailable(it)
                param.loginToken = it.userToken
                mViewModel?.loadTravelStatistics(param)
            }
        }

        /***
         * 刷新 yuu 状态
         */
        fun refreshYuuStatus(
            mActivity: BaseActivity?,
            mViewModel: ProfileHostVM?,
            vBinding: ProfileHostLayoutFragmentBinding?
        ) {
            // With the feature off, the cached Yuu info is cleared to null and the layout is
            // hidden, so a later showYuuStatus keeps it hidden. With the feature on, only a load
            // is requested and the layout is left as it is.
            if (!YuuStatus.isFeatureEnabled()) {
                UserInfoCache.getInstance().setYuuStatusInfo(null)
                vBinding?.yuuPointsLayout?.visibility = View.GONE
            } else {
                mActivity?.let {
                    val param = BaseParam()
                    param.netValid = AppHelper.isNetworkAvailable(it)
                    param.loginToken = it.userToken
                    mViewModel?.loadYuuStatus(param)
                }
            }
        }

        /**
         * Like the other request helpers, but it also passes haveInitRegion and calls initDeposit.
         */
        fun requestRegionInit(mActivity: BaseActivity?, mViewModel: ProfileHostVM?) {
            mActivity?.let {
                val param = BaseParam()
                param.netValid = AppHelper.isNetworkAvailable(it)
                param.loginToken = it.userToken
                // haveInitRegion follows the activity's isAppReady.
                param.haveInitRegion = it.isAppReady
                mViewModel?.initDeposit(param)
            }
        }


        /**
         * The shared container is visible when any of the three tip layouts is VISIBLE. INVISIBLE
         * counts as hidden, and with a null binding every value defaults to GONE, so nothing is
         * changed.
         */
        fun updateDividerVisibility(vBinding: ProfileHostLayoutFragmentBinding?) {
            val visibility1 = vBinding?.passSaveTripShadowLayout?.visibility ?: View.GONE
            val visibility2 = vBinding?.passBuyTipShadowLayout?.visibility ?: View.GONE
            val visibility3 = vBinding?.superPassRewardShadowLayout?.visibility ?: View.GONE
            if (visibility1 == View.VISIBLE
                || visibility2 == View.VISIBLE
                || visibility3 == View.VISIBLE) {
                vBinding?.passSaveTripLayout?.visibility = View.VISIBLE
            } else {
                vBinding?.passSaveTripLayout?.visibility = View.GONE
            }
        }

    }

}
