/*
 * Static helpers for the pass purchase screens that share no state and can be called in any order.
 * One reads an integer duration from the query of the launching intent's data URI. One sets a
 * fixed cursor drawable on an EditText. One copies the checked pass and the temporary coupon
 * values into a new PassTempInfo.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.net.Uri
import android.text.TextUtils
import android.widget.EditText
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.PassTempInfo
import com.ralredex.lib_base.utils.setEditTextCursorDrawable

/**
 * 通用工具类
 */
class PassUtils {
    companion object{

        /**
         * 从 URL 中解析有效期；失败则回退默认值
         */
        @JvmStatic
        fun parseDurationFromIntent(activity: BaseActivity?, defaultSelectDuration: Int): Int {
            var parsedDuration = defaultSelectDuration
            // Each null check here guards the !! below, and with no data URI the default is
            // returned unchanged.
            if (activity != null && activity.intent != null && activity.intent.data != null) {
                try {
                    val schemeUri: Uri = activity.intent.data!!
                    val duration = schemeUri.getQueryParameter("duration") ?: ""
                    // A missing or empty parameter keeps the default. A value such as duration=abc
                    // makes toInt throw, so the catch swallows it and the default is returned,
                    // while duration=30 returns 30.
                    if (!TextUtils.isEmpty(duration)) parsedDuration = duration.toInt()
                } catch (_: Exception) {
                }
            }
            return parsedDuration
        }

        @JvmStatic
        fun applyCursorColor(activity: BaseActivity?, et: EditText?) {
            // If either argument is null this does nothing; the activity is only checked and not
            // otherwise used.
            if (activity != null && et != null) {
                et.setEditTextCursorDrawable(R.drawable.cursor_special_color_1)
            }
        }

        @JvmStatic
        fun buildTempInfo(
            checkedPass: PassInfo?,
            buyForSelf: Boolean,
            tempDiscountCouponId: Int,
            tempDiscountCouponAmount: Double,
            tempDiscountCouponSize: Int,
        ): PassTempInfo {
            val tempInfo: PassTempInfo = PassTempInfo()
            tempInfo.tempDiscountCouponId=tempDiscountCouponId
            tempInfo.tempDiscountCouponAmount=tempDiscountCouponAmount
            tempInfo.tempDiscountCouponSize = tempDiscountCouponSize

            // A null pass gives duration 0, price 0.0 and an empty reward list, while the coupon
            // fields are still copied.
            tempInfo.duration=checkedPass?.duration?:0
            tempInfo.price=checkedPass?.price?:0.0

            // Auto-renew flags are copied only when buying for oneself, so a purchase for someone
            // else has both flags off.
            if (buyForSelf) {
                tempInfo.haveAutoRenewFeature=checkedPass?.haveAutoRenewFeature?:false
                tempInfo.openAutoRenewFeature=checkedPass?.openAutoRenewFeature?:false
            } else {
                tempInfo.haveAutoRenewFeature=false
                tempInfo.openAutoRenewFeature=false
            }
            tempInfo.rewardInfoList=checkedPass?.rewardInfoList?: emptyList()
            return tempInfo
        }

    }
}
