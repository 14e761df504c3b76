/*
 * Collects static helpers for the phone or email entry screen: area-code cleanup, format and
 * emptiness checks, analytics events for the next button, and mapping of numeric types to channel
 * numbers and send-button texts. isInputValid reads the live view binding to decide whether the
 * next button may be highlighted. isPhoneValid applies a stricter per-region length rule to plain
 * strings. Methods taking a nullable activity or view do nothing when it is null.
 */
package com.ralredex.ebike.mvvm.ui.sms

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.databinding.ActivityOtherLoginWaysBinding

import analytics.AnalyticsManager

class SmsInputHelper {
    companion object HelperUtils{
        /**
         * 统一去除区号前的+
         */
        @JvmStatic
        fun stripPlusPrefix(originCode: String?): String {
            // Every plus is removed, not just a leading one: "+86" gives "86", and null or ""
            // gives "".
            if (TextUtils.isEmpty(originCode)) return ""
            return originCode?.replace("+", "") ?: ""
        }

        /**
         * 统一前端埋点：输入框点击下一步失败
         */
        @JvmStatic
        fun logNextButtonFail(activity: BaseActivity?) {
            // Both next-button events share one event name and differ only in the value FAIL or
            // SUCCESS; a null activity logs nothing.
            activity ?: return
            val paramMap = Bundle().apply {
                putString("value", "FAIL")
            }
            AnalyticsManager.getInstance().logEvent(
                activity,
                "RSLT_ENTER_MOBILE_NEXT_BTN",
                paramMap
            )
        }

        /**
         * 统一前端埋点：输入框点击下一步成功
         */
        @JvmStatic
        fun logNextButtonSuccess(activity: BaseActivity?) {
            activity ?: return
            val paramMap = Bundle().apply {
                putString("value", "SUCCESS")
            }
            AnalyticsManager.getInstance().logEvent(
                activity,
                "RSLT_ENTER_MOBILE_NEXT_BTN",
                paramMap
            )
        }

        /**
         * 绑定登录类型 转 短信埋点渠道类型
         */
        @JvmStatic
        fun mapLoginTypeToChannel(bindLoginType: Int): Int {
            // Only types 0, 4 and 5 have their own channel numbers, the same keys
            // bindThirdPartyPhone branches on; any other type, e.g. 1, maps to 3.
            return when (bindLoginType) {
                0 -> 6
                4 -> 7
                5 -> 8
                else -> 3
            }
        }

        /**
         * 纯数据格式校验
         * @return true 格式完全正确 可以进入下一步
         */
        @JvmStatic
        fun isPhoneValid(phone: String?, areaCode: String?): Boolean {
            val safePhone = phone.orEmpty()
            val safeCode = areaCode.orEmpty()
            // Branch order matters: the fixed lengths for +86 (11) and +65 (8) are checked before
            // emptiness, so "+86" with an empty phone fails on length. Any other non-empty code
            // with a non-empty phone passes, including a code without its plus, such as "86".
            // Lengths count characters, not digits.
            return when {
                safeCode.equals("+86", ignoreCase = true) -> safePhone.length == 11
                safeCode.equals("+65", ignoreCase = true) -> safePhone.length == 8
                TextUtils.isEmpty(safeCode) || TextUtils.isEmpty(safePhone) -> false
                else -> true
            }
        }

        /**
         * 页面UI状态回调：是否允许高亮下一步按钮
         */
        @JvmStatic
        fun isInputValid(vBinding: ActivityOtherLoginWaysBinding?, otherLoginType: Int): Boolean {
            val phone = vBinding?.etPhoneNumber?.text?.toString()?.trim().orEmpty()
            val ccRaw = vBinding?.tvSelectDomain?.text?.toString()?.trim().orEmpty()
            // The plus is stripped first, so a code field holding only "+" counts as empty and
            // keeps the button off.
            val cc = stripPlusPrefix(ccRaw)
            val email = vBinding?.etEmail?.text?.toString()?.trim().orEmpty()

            // A null binding yields empty strings everywhere, so either branch returns false.
            return if (otherLoginType == 1) {
                //邮箱账号 只判断邮箱是否为空
                !TextUtils.isEmpty(email)
            } else {
                //手机号 判断手机号和区号都不为空
                !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(cc)
            }
        }

        /**
         * 获取处理好的区号（纯字符串处理，无业务判断）
         */
        @JvmStatic
        fun getCountryCode(ccTv: TextView?): String {
            val code = ccTv?.text?.toString()?.trim().orEmpty()
            // Same result as stripPlusPrefix on the trimmed text, e.g. " +65 " becomes "65".
            return if (TextUtils.isEmpty(code)) "" else code.replace("+", "")
        }

        /**
         * 构建短信渠道选项
         */
        @JvmStatic
        fun buildSendChannel(activity: BaseActivity, optChannel: Int): SendChannelOption {
            val option = SendChannelOption()
            option.channelType = optChannel

            // Type 0 and any unknown type get the SMS strings, yet channelType keeps the raw
            // number, so 7 yields SMS texts with channelType 7.
            when (optChannel) {
                0 -> {
                    option.sendText = activity.getString(R.string.common_text_sendsms)
                    option.switchText = activity.getString(R.string.common_text_switchrece)
                }
                1 -> {
                    option.sendText = activity.getString(R.string.common_text_sendwhats)
                    option.switchText = activity.getString(R.string.common_text_switchreceive)
                }
                2 -> {
                    option.sendText = activity.getString(R.string.common_text_sendzalo)
                    option.switchText = activity.getString(R.string.common_text_switchreceivezalo)
                }
                else -> {
                    option.sendText = activity.getString(R.string.common_text_sendsms)
                    option.switchText = activity.getString(R.string.common_text_switchrece)
                }
            }
            return option
        }

        /**
         * 简化取值
         */
        @JvmStatic
        fun getTrimmedText(phoneEt: EditText?): String {
           // A null field or text gives an empty string rather than null.
           return phoneEt?.text?.toString()?.trim().orEmpty()
        }
    }
}
