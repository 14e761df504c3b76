/*
 * Stateless helpers that fill in the pass purchase screen bound by
 * ActivityRidePassForFriendBinding and prepare its purchase data. initTitle and initOverView pick
 * scooter or bicycle content from one flag. The scooter variant fills five overview rows and shows
 * the fifth row; the bicycle variant fills four and hides it. Prices and free-minute limits are
 * read from UserInfoDepositCacheData each time the texts are set, so that cache has to be
 * populated before the overview is built. getDefaultPassDays and initAutoRenewFlag supply the
 * initial selection state, and wrapSelectedPassInfo copies the chosen pass and coupon into a
 * PassTempInfo.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.PassTempInfo
import com.ralredex.ebike.databinding.ActivityRidePassForFriendBinding
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.lib_base.utils.setCursorDrawableCompat

class RidePassFriendHelpNew {

    companion object {

        /**
         * Initialize the images for the overview page.
         */
         fun setBicycleOverviewImages(activity: BaseActivity, vBinding: ActivityRidePassForFriendBinding?) {
             vBinding?.ivOverviewOne?.setImageResource(R.drawable.ride_pass_overview_bicycle_1)
             vBinding?.ivOverviewTwo?.setImageResource(R.drawable.ride_pass_overview_bicycle_2)
             vBinding?.ivOverviewThree?.setImageResource(R.drawable.ride_pass_overview_bicycle_3)
             vBinding?.ivOverviewFour?.setImageResource(R.drawable.ride_pass_overview_bicycle_4)
        }

        /**
         * Initialize the text for the overview page.
         */
         fun setBicycleOverviewTexts(activity: BaseActivity, vBinding: ActivityRidePassForFriendBinding?) {
             // The free-minute limit is passed as the first format argument to both the free-time
             // row and the excess-charge row, and the cached price as the second argument of the
             // excess-charge row. For example, a limit of 30 is passed as the string "30".
             val passLimitMin: Int =
                 UserInfoDepositCacheData.newInstance().getPassLimitMin()
             val bicyclePassPrice =
                 UserInfoDepositCacheData.newInstance()
                     .getBicyclePassPrice()

             vBinding?.tvOverviewOne?.text = activity.getString(R.string.common_text_unlimitedtrips)
             vBinding?.tvOverviewTwo?.let {
                 it.text = String.format(activity.getString(R.string.common_text_firstfreee), passLimitMin.toString())
             }
             vBinding?.tvOverviewThree?.let {
                 it.text = String.format(activity.getString(R.string.common_text_exceecharge), passLimitMin.toString(), bicyclePassPrice)
             }
             vBinding?.tvOverviewFour?.text = activity.getString(R.string.common_text_passonlycoverridchager)
        }

        /**
         * Initialize the images for the overview page.
         */
         fun setScooterOverviewImages(activity: BaseActivity, vBinding: ActivityRidePassForFriendBinding?) {
             vBinding?.ivOverviewOne?.setImageResource(R.drawable.ride_pass_overview_scooter_1)
             vBinding?.ivOverviewTwo?.setImageResource(R.drawable.ride_pass_overview_scooter_2)
             vBinding?.ivOverviewThree?.setImageResource(R.drawable.ride_pass_overview_scooter_3)
             vBinding?.ivOverviewFour?.setImageResource(R.drawable.ride_pass_overview_scooter_4)
             // This fifth image belongs to the scooter variant only; initOverView makes the fifth
             // row visible before calling this.
             vBinding?.ivOverviewFive?.setImageResource(R.drawable.ride_pass_overview_scooter_5)
        }

        /**
         * Initialize the text for the overview page.
         */
         fun setScooterOverviewTexts(activity: BaseActivity, vBinding: ActivityRidePassForFriendBinding?) {
             // Same scheme as the bicycle texts, but with the scooter cache values. The limit and
             // price rows sit one position lower because row one holds the no-unlock-fee text.
             val scooterPassPrice =
                 UserInfoDepositCacheData.newInstance().getScooterPassPrice()
             val scooterPassLimitMin: Int =
                 UserInfoDepositCacheData.newInstance()
                     .getScooterPassLimitMin()

             vBinding?.tvOverviewOne?.text = activity.getString(R.string.common_text_nounlockfee)
             vBinding?.tvOverviewTwo?.text = activity.getString(R.string.common_text_unlimitedtrips)
             vBinding?.tvOverviewThree?.let {
                 it.text = String.format(activity.getString(R.string.common_text_firstfreee), scooterPassLimitMin.toString() + "")
             }
             vBinding?.tvOverviewFour?.let {
                 it.text = String.format(activity.getString(R.string.common_text_exceecharge), scooterPassLimitMin.toString() + "", scooterPassPrice)
             }
             vBinding?.tvOverviewFive?.text = activity.getString(R.string.common_text_appliesonly)
        }

        /**
         * Get the default number of days for a pass.
         *
         * @param activity Host activity whose launching Uri may carry a "duration" parameter
         * @param defaultSelectDuration Default selection duration
         */
        @JvmStatic
        fun getDefaultPassDays(activity: BaseActivity?, defaultSelectDuration: Int): Int {
            var defaultSelectDuration = defaultSelectDuration
            //Check data passed in the launching Uri
            if (activity != null && activity.intent != null && activity.intent.data != null) {
                // A launching Uri such as "...?duration=90" returns 90, and a missing or empty
                // parameter keeps the default. A non-numeric value such as "abc" makes toInt throw
                // NumberFormatException, which the empty catch swallows, so the default comes
                // back. An opaque Uri makes getQueryParameter throw and ends the same way.
                try {
                    val data = activity.intent.data
                    var duration = data!!.getQueryParameter("duration")
                    if (duration == null) duration = ""
                    if (!TextUtils.isEmpty(duration)) {
                        defaultSelectDuration = duration.toInt()
                    }
                } catch (e: Exception) {
                }
            }
            return defaultSelectDuration
        }

        /**
         * Initialize the automatic renewal switch.
         */
        @JvmStatic
        fun initAutoRenewFlag(fromScooterPass: Boolean): Boolean {
            // Reads the cached auto-renew flag for the selected pass type on every call; nothing
            // is stored in this helper.
            return if (fromScooterPass) {
                UserInfoDepositCacheData.newInstance().scooterAutoRenewHaveAction()
            } else {
                UserInfoDepositCacheData.newInstance().bikeAutoRenewHaveAction()
            }
        }

        /**
         * Initialize the overview page.
         *
         * @param activity Host Activity
         * @param fromScooterPass If it is a scooter pass. (otherwise, it is a bicycle pass)
         */
        @JvmStatic
        fun initOverView(activity: BaseActivity?, vBinding: ActivityRidePassForFriendBinding?, fromScooterPass: Boolean) {
            // Without an activity no strings can be resolved, so the whole overview is skipped. A
            // null binding instead turns every view update into a no-op through the safe calls.
            if (activity == null) {
                return
            }

            //Initialize the content of the overview page.
            if (fromScooterPass) {
                // Row five's visibility is set here, before the content helpers run, because the
                // bicycle helpers never touch row five. Without this step, the row would keep
                // whatever state it had before.
                vBinding?.llOverviewFive?.visibility = View.VISIBLE
                setScooterOverviewImages(activity, vBinding)
                setScooterOverviewTexts(activity, vBinding)
            } else {
                vBinding?.llOverviewFive?.visibility = View.GONE

                setBicycleOverviewImages(activity, vBinding)
                setBicycleOverviewTexts(activity, vBinding)
            }
        }

        /**
         * Initialize the title bar.
         *
         * @param activity Host activity
         * @param fromScooterPass If it is a scooter pass. (otherwise, it is a bicycle pass)
         */
        @JvmStatic
        fun initTitle(activity: BaseActivity?, vBinding: ActivityRidePassForFriendBinding?, fromScooterPass: Boolean) {
            // The title string is chosen by pass type; a null binding leaves the title untouched.
            if (activity == null) return
            if (fromScooterPass) {
                vBinding?.titlePass?.setTitle(activity.getString(R.string.common_text_pass_scooterunlockpass))
            } else {
                vBinding?.titlePass?.setTitle(activity.getString(R.string.common_text_pass_bikepass))
            }
        }

        @JvmStatic
        fun specialCurSorDrawable(activity: BaseActivity?, et: EditText?){
            // Applies the custom cursor drawable to the field, and does nothing when either
            // argument is null.
            if (activity == null || et == null) return
            setCursorDrawableCompat(et, R.drawable.cursor_special_color_1)
        }

        /**
         * 包装 选中的月卡信息
         */
        @JvmStatic
        fun wrapSelectedPassInfo(checkedPass: PassInfo?,  buyForSelf: Boolean,
                                 couponId:Int, couponDiscountAmount :Double, couponDiscountSize :Int) : PassTempInfo{
            // The coupon id, amount and size are copied exactly as given, whichever pass is
            // chosen.
            val passTempInfo = PassTempInfo()
            passTempInfo.tempDiscountCouponId =couponId
            passTempInfo.tempDiscountCouponAmount =couponDiscountAmount
            passTempInfo.tempDiscountCouponSize =couponDiscountSize

            //Temporarily record the purchased monthly card information.
            passTempInfo.duration =checkedPass?.duration ?: 0
            // A null checkedPass gives duration 0 and price 0.0 here, and false for both
            // auto-renew flags below.
            passTempInfo.price =checkedPass?.price ?: 0.0

            //Purchase months pass by yourself
            if (buyForSelf) {
                //Automatic renewal feature for monthly cards
                passTempInfo.haveAutoRenewFeature =checkedPass?.haveAutoRenewFeature ?: false

                //Monthly card automatic renewal function open
                passTempInfo.openAutoRenewFeature =checkedPass?.openAutoRenewFeature ?: false
            }else{
                //Non-personal purchases of monthly cards do not support automatic renewal functions.
                passTempInfo.haveAutoRenewFeature =false
                passTempInfo.openAutoRenewFeature =false
            }
            // A fresh PassTempInfo is built on every call, and checkedPass is only read, never
            // modified.
            return passTempInfo
        }
    }
}
