/*
 * Static helpers that fill the ride pass purchase screen in either scooter or bike mode. The
 * fromScooterPass flag chooses which cached prices, limit minutes, drawables and strings go into
 * the shared ActivityJustScootPassBinding. initTitle and initOverView pass the work on to the bike
 * or scooter setters. getDefaultPassDays reads a preselected duration from the launch URI, and
 * wrapSelectedPassInfo packs the chosen pass and coupon values into a PassTempInfo. Cached values
 * come from UserInfoDepositCacheData at the moment each method is called.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.text.TextUtils
import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.PassTempInfo
import com.ralredex.ebike.databinding.ActivityJustScootPassBinding
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData

class RidePassHelpNew {

    companion object {
        /**
         * 默认月卡，可由启动 Intent 的 duration 参数带入固定时长
         */
        @JvmStatic
        fun getDefaultPassDays(activity: BaseActivity?, defaultSelectDuration: Int): Int {
            // Starts from the caller's default, so a missing activity, intent, URI or parameter, a
            // blank value or an unparsable one all fall back to it.
            var passDaysNew = defaultSelectDuration
            val intent = activity?.intent
            val uri = intent?.data
            if (null != uri) {
                try {
                    var passDays = uri.getQueryParameter("duration")
                    // Turning null into an empty string lets the isEmpty check below treat a
                    // missing parameter and a blank one alike.
                    if (passDays == null) {
                        passDays = ""
                    }
                    if (!TextUtils.isEmpty(passDays)) {
                        // For example, duration=30 returns 30, while duration=abc throws
                        // NumberFormatException, which the empty catch swallows, so the default is
                        // kept.
                        passDaysNew = Integer.parseInt(passDays)
                    }
                } catch (e: Exception) {
                }
            }
            return passDaysNew
        }

        /**
         * 初始化自动续费开关
         * @param fromScooterPass 是否是小绵羊
         */
        @JvmStatic
        fun initAutoRenewFlag(fromScooterPass: Boolean): Boolean {
            var autoRenewFlag = false
            // Scooter and bike auto-renew states are read from separate cache methods; the initial
            // false is always replaced by one of them.
            autoRenewFlag = if (fromScooterPass) {
                UserInfoDepositCacheData.newInstance().scooterAutoRenewHaveAction()
            } else {
                UserInfoDepositCacheData.newInstance().bikeAutoRenewHaveAction()
            }
            return autoRenewFlag
        }

        /**
         * 初始化通行权益内容
         */
        @JvmStatic
        fun initOverView(activity: BaseActivity?, vBinding: ActivityJustScootPassBinding?, fromScooterPass: Boolean) {
            // Nothing changes when activity is null; a null binding turns every view update into a
            // no-op through the safe calls.
            if (null != activity) {
                if (fromScooterPass) {
                    // Scooter mode has five benefit rows, so the fifth row is shown here and
                    // hidden for bikes, whose path leaves its image and text untouched.
                    vBinding?.llOverviewFive?.visibility = View.VISIBLE
                    //通行权益内容
                    setScooterOverviewImages(activity, vBinding)
                    //通行权益文字
                    setScooterOverviewTexts(activity, vBinding)
                } else {
                    vBinding?.llOverviewFive?.visibility = View.GONE
                    //通行权益内容
                    setBikeOverviewImages(activity, vBinding)
                    //通行权益文字
                    setBikeOverviewTexts(activity, vBinding)
                }
            }
        }

        /**
         * 初始化标题
         * @param fromScooterPass 是否是小绵羊
         */
        @JvmStatic
        fun initTitle(activity: BaseActivity?, vBinding: ActivityJustScootPassBinding?, fromScooterPass: Boolean) {
            if (null != activity) {
                if (fromScooterPass) {
                    vBinding?.titlePass?.setTitle(activity.getString(R.string.common_text_pass_scooterunlockpass))
                } else {
                    vBinding?.titlePass?.setTitle(activity.getString(R.string.common_text_pass_bikepass))
                }
            }
        }

        /**
         * 封装临时已购买月份和相关金额
         * @param checkedPass 选中的月份
         * @param buyForSelf 是否是给me
         */
        @JvmStatic
        fun wrapSelectedPassInfo(checkedPass: PassInfo?, buyForSelf: Boolean, couponId: Int, couponDiscountAmount: Double, couponDiscountSize: Int): PassTempInfo {
            val passTempInfo = PassTempInfo()
            passTempInfo.tempDiscountCouponId = couponId
            passTempInfo.tempDiscountCouponAmount = couponDiscountAmount
            passTempInfo.tempDiscountCouponSize = couponDiscountSize
            // A null checkedPass gives duration 0 and price 0.0, while the coupon id, amount and
            // size are still copied from the arguments.
            passTempInfo.duration = if (checkedPass != null) checkedPass.duration else 0
            passTempInfo.price = if (checkedPass != null) checkedPass.price else 0.0
            // Auto-renew flags come from the pass only when buying for oneself; buying for someone
            // else forces both to false whatever the pass allows.
            if (buyForSelf) {
                passTempInfo.haveAutoRenewFeature = if (checkedPass != null) checkedPass.haveAutoRenewFeature else false
                passTempInfo.openAutoRenewFeature = if (checkedPass != null) checkedPass.openAutoRenewFeature else false
            } else {
                passTempInfo.haveAutoRenewFeature = false
                passTempInfo.openAutoRenewFeature = false
            }
            return passTempInfo
        }

        //bike图片
        fun setBikeOverviewImages(activity: BaseActivity?, vBinding: ActivityJustScootPassBinding?) {
            vBinding?.overviewOneImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_1)
            vBinding?.overviewTwoImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_2)
            vBinding?.overviewThreeImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_3)
            vBinding?.overviewFourImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_4)
        }

        ///bike文字
        fun setBikeOverviewTexts(activity: BaseActivity?, vBinding: ActivityJustScootPassBinding?) {
            // The same limit minutes feed both the free-period row and the over-limit charge row,
            // so the two texts agree.
            val unlockLimitTimeInterval = UserInfoDepositCacheData.newInstance().getPassLimitMin()
            val startPrice = UserInfoDepositCacheData.newInstance().getBicyclePassPrice()
            vBinding?.overviewOneText?.text = activity?.getString(R.string.common_text_unlimitedtrips)
            // The non-null assertion on the format string needs a non-null activity; initOverView
            // only calls this after its own null check.
            vBinding?.overviewTwoText?.text = String.format(
                    activity?.getString(R.string.common_text_firstfreee)!!,
                    unlockLimitTimeInterval.toString())
            // The format receives the limit minutes first and the bicycle pass price second, in
            // the order the string resource expects.
            vBinding?.overviewThreeText?.text = String.format(
                    activity?.getString(R.string.common_text_exceecharge)!!,
                    unlockLimitTimeInterval.toString(),
                    startPrice)
            vBinding?.overviewFourText?.text = activity?.getString(R.string.common_text_passonlycoverridchager)
        }

        //scooter图片
        fun setScooterOverviewImages(activity: BaseActivity?, vBinding: ActivityJustScootPassBinding?) {
            vBinding?.overviewOneImage?.setImageResource(R.drawable.ride_pass_overview_scooter_1)
            vBinding?.overviewTwoImage?.setImageResource(R.drawable.ride_pass_overview_scooter_2)
            vBinding?.overviewThreeImage?.setImageResource(R.drawable.ride_pass_overview_scooter_3)
            vBinding?.overviewFourImage?.setImageResource(R.drawable.ride_pass_overview_scooter_4)
            // Only the scooter path sets the fifth image, matching the row that initOverView makes
            // visible in scooter mode.
            vBinding?.ivOverviewFive?.setImageResource(R.drawable.ride_pass_overview_scooter_5)
        }

        ///scooter文字
        fun setScooterOverviewTexts(mActivity: BaseActivity?, vBinding: ActivityJustScootPassBinding?) {
            // Scooter price and limit minutes come from scooter-specific cache getters rather than
            // the bicycle ones.
            val scooterprice = UserInfoDepositCacheData.newInstance().getScooterPassPrice()
            val unlockLimitTimeInterval = UserInfoDepositCacheData.newInstance().getScooterPassLimitMin()
            // Scooter rows open with the no-unlock-fee text, so the unlimited-trips, free-period
            // and excess-charge texts sit one row lower than in bike mode.
            vBinding?.overviewOneText?.text = mActivity?.getString(R.string.common_text_nounlockfee)
            vBinding?.overviewTwoText?.text = mActivity?.getString(R.string.common_text_unlimitedtrips)
            vBinding?.overviewThreeText?.text = java.lang.String.format(
                    mActivity?.getString(R.string.common_text_firstfreee)!!,
                    "$unlockLimitTimeInterval")
            // As in the bike texts, the limit minutes go in first and the scooter price second.
            vBinding?.overviewFourText?.text = java.lang.String.format(
                    mActivity?.getString(R.string.common_text_exceecharge)!!,
                    "$unlockLimitTimeInterval",
                    scooterprice)
            vBinding?.tvOverviewFive?.text = mActivity?.getString(R.string.common_text_appliesonly)
        }
    }

}
