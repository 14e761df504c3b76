/*
 * Answers questions about a user's pass cards and opens pass-related web pages for the pass
 * screens. The list checks scan an ArrayList of PassInfo and stop at the first match, and a null
 * or empty list counts as no match. The web-page helpers read a base URL from AppConfigStore, add
 * query parameters with UrlParamUtils and hand the result to openProtocolPage, doing nothing when
 * the URL is empty. The auto-renew helpers forward to the passAutoRenew view in either the
 * scoot-pass or ride-for-friend binding, and the load variants use YuuStatus to decide whether to
 * clear that view or send a request through AutoRenewVM.
 */
package com.ralredex.ebike.mvp.passcard

import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.YearCardRemainTipTime
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.databinding.ActivityJustScootPassBinding
import com.ralredex.ebike.databinding.ActivityRidePassForFriendBinding
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewVM
import app.common.CityConfig
import app.common.YuuStatus
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.util.UrlParamUtils
import app.util5.AppHelper

class PassCardHelper {

    companion object {

        @JvmStatic
        fun hasValidPromo(cardList: ArrayList<PassInfo>?, serverTime: Long): Boolean {
            if (cardList.isNullOrEmpty()) return false
            for (i in cardList.indices) {
                val promo = cardList[i].promoInfo
                if (promo != null && promo.expiryTime > 0 && promo.expiryTime > serverTime) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasActiveYearPass(cardList: ArrayList<PassInfo>?): Boolean {
            if (cardList.isNullOrEmpty()) return false
            val now = System.currentTimeMillis()
            for (card in cardList) {
                if (card.yearPassFeature && card.gmtEnd > now) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun openPassWebPage(activity: BaseActivity?, passWebId: Int, passWebIdOne: Int, maxRebate: Int = 0) {
            if (activity == null) return
            val linkStr = AppConfigStore.getInstance().couponConditionUrl
            if (TextUtils.isEmpty(linkStr)) return
            val params = HashMap<String, String>()
            if (passWebId > 0) params["storeId"] = passWebId.toString()
            if (passWebIdOne > 0) params["couponId"] = passWebIdOne.toString()
            if (maxRebate > 0) params["superReward"] = maxRebate.toString()
            activity.openProtocolPage(UrlParamUtils.buildUrl(linkStr, params))
        }

        @JvmStatic
        fun openPassTypePage(activity: BaseActivity?, passType: Int) {
            if (activity == null) return
            val linkStr = AppConfigStore.getInstance().passTermsUrl
            if (TextUtils.isEmpty(linkStr)) return
            val params = HashMap<String, String>()
            params["passType"] = passType.toString()
            activity.openProtocolPage(UrlParamUtils.buildUrl(linkStr, params))
        }

        fun updateScootAutoRenewPoints(vBinding: ActivityJustScootPassBinding?, selectedYuuPts: Int) {
            vBinding?.passAutoRenew?.setUsePoints(selectedYuuPts)
        }

        fun updateFriendAutoRenewPoints(vBinding: ActivityRidePassForFriendBinding?, selectedYuuPts: Int) {
            vBinding?.passAutoRenew?.setUsePoints(selectedYuuPts)
        }

        fun hideScootAutoRenewTip(vBinding: ActivityJustScootPassBinding?) {
            vBinding?.passAutoRenew?.updateLoginInfo()
        }

        fun hideFriendAutoRenewTip(vBinding: ActivityRidePassForFriendBinding?) {
            vBinding?.passAutoRenew?.updateLoginInfo()
        }

        @JvmStatic
        fun showScootAutoRenew(vBinding: ActivityJustScootPassBinding?) {
            vBinding?.passAutoRenew?.updateLoginInfo()
        }

        @JvmStatic
        fun showFriendAutoRenew(vBinding: ActivityRidePassForFriendBinding?) {
            vBinding?.passAutoRenew?.updateLoginInfo()
        }

        @JvmStatic
        fun loadScootAutoRenew(activity: BaseActivity?, mViewModel: AutoRenewVM?, vBinding: ActivityJustScootPassBinding?) {
            if (activity == null) return
            if (!YuuStatus.isActiveForCurrentUser()) {
                vBinding?.passAutoRenew?.clearYuuInfo()
                return
            }
            val params = BaseParam()
            params.netValid = AppHelper.isNetworkAvailable(activity)
            params.loginToken = activity.userToken
            mViewModel?.unsubscribe(params)
        }

        @JvmStatic
        fun loadFriendAutoRenew(activity: BaseActivity?, mViewModel: AutoRenewVM?, vBinding: ActivityRidePassForFriendBinding?) {
            if (activity == null) return
            if (!YuuStatus.isActiveForCurrentUser()) {
                vBinding?.passAutoRenew?.clearYuuInfo()
                return
            }
            val params = BaseParam()
            params.netValid = AppHelper.isNetworkAvailable(activity)
            params.loginToken = activity.userToken
            mViewModel?.unsubscribe(params)
        }

        @JvmStatic
        fun hasExpiredPromo(cardList: ArrayList<PassInfo>?, serverTime: Long): Boolean {
            if (cardList.isNullOrEmpty()) return false
            for (i in cardList.indices) {
                val promo = cardList[i].promoInfo
                if (promo != null && (promo.expiryTime <= 0 || serverTime >= promo.expiryTime)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isPassTypeEligible(passType: Int): Boolean {
            val image = AppConfigStore.getInstance().passEmailDiscountImg
            if (TextUtils.isEmpty(image)) return false
            // only pass types 2 and 9 qualify
            return passType == 2 || passType == 9
        }

        @JvmStatic
        fun isAnywheelPassEligible(passType: Int): Boolean {
            // Returns false unless the city config's beginTime equals the parent id of
            // AppTypeTag.AnywheelApp; only then are the verify image and pass type checked.
            if (CityConfig.getInstance().beginTime != AppTypeTag.AnywheelApp.getParintId()) return false
            val image = AppConfigStore.getInstance().passEmailDiscountVerifyImg
            if (TextUtils.isEmpty(image)) return false
            // only pass types 2 and 9 qualify
            return passType == 2 || passType == 9
        }

        /**
         * Splits the time left until endTime into whole hours, minutes and seconds, padding each
         * text to two digits below 10. For example 3725 seconds left gives hour "01", min "02",
         * sec "05". Hours are not wrapped at 24, so 100 hours gives "100". A past or non-positive
         * endTime returns a new YearCardRemainTipTime with its fields untouched.
         */
        fun buildRemainTime(endTime: Long): YearCardRemainTipTime {
            val info = YearCardRemainTipTime()
            val now = System.currentTimeMillis()
            if (endTime > 0 && endTime > now) {
                // Integer division drops the milliseconds, so under one second left yields 0 and
                // skips the fill.
                val diffS = (endTime - now) / 1000L
                if (diffS > 0) {
                    val hour = (diffS / 3600).toInt()
                    info.hourRemain = hour
                    info.hour = if (hour < 10) "0$hour" else hour.toString()
                    val rest = (diffS % 3600).toInt()
                    val min = rest / 60
                    info.minRemain = min
                    info.min = if (min < 10) "0$min" else min.toString()
                    val sec = rest % 60
                    info.secRemain = sec
                    info.sec = if (sec < 10) "0$sec" else sec.toString()
                }
            }
            return info
        }

        @JvmStatic
        fun indexOfYearPass(cardList: ArrayList<PassInfo>?): Int {
            if (cardList.isNullOrEmpty()) return -1
            for (i in cardList.indices) {
                if (cardList[i].yearPassFeature) return i
            }
            return -1
        }
    }
}
