/*
 * Static helpers for the logoff screens. Null-safe getters read the user inside a UserToken,
 * falling back to 0, an empty string or false. startCaptchaActivity opens the captcha screen on a
 * bundled HTML page whose language comes from getCaptchaLanguage. startTargetActivity reuses the
 * host's incoming intent, points it at a target class and starts it only when the system resolves
 * it. Every helper except getCaptchaLanguage is @JvmStatic, so Java callers can call them
 * directly.
 */
package com.ralredex.ebike.mvvm.ui.logoff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.util5.Logger
import com.ralredex.ebike.activity.TTCaptchaActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.UserInfo
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.mvvm.ui.main.IntentRouter
import network.AppInfo

class LogoffCaptchaHelper {
    companion object {
        /**
         * Returns 0 when the token or its user is null, the same as a real value of 0.
         */
        @JvmStatic
        fun getLastActive(bean: UserToken?): Long {
            if (bean != null) {
                val user: UserInfo? = bean.user
                if (user != null) {
                    return user.lastActive
                }
            }
            return 0
        }

        /**
         * Returns an empty string when the token, its user or the nickname is null.
         */
        @JvmStatic
        fun getNickname(bean: UserToken?): String {
            if (bean != null) {
                val user: UserInfo? = bean.user
                if (user != null) {
                    val str: String? = user.nickname
                    if (str != null) {
                        return str
                    }
                }
            }
            return ""
        }

        /**
         * Returns without doing anything when the activity is null; requestCode is passed through
         * for the result callback.
         */
        @JvmStatic
        fun startCaptchaActivity(activity: BaseActivity?, requestCode: Int) {
            if (activity == null) return
            val code = getCaptchaLanguage(activity)
            // The page is loaded from the app's assets, with the language code in the langUage
            // query parameter, and is handed over under the key web_view_url.
            val url = "file:///android_asset/tjcaptcha.html?appId=YOUR_CAPTCHA_APP_ID&langUage=$code"
            val bundle = Bundle()
            bundle.putString("web_view_url", url)
            activity.startActivityForResultIfExists(
                TTCaptchaActivity::class.java,
                bundle,
                requestCode
            )
        }

        /**
         * Returns silently when either the host or the target class is null.
         */
        @JvmStatic
        fun startTargetActivity(
            hostActivity: Activity?,
            targetClass: Class<*>?,
            bundle: Bundle?
        ) {
            if (targetClass == null || hostActivity == null) return
            val intent: Intent = IntentRouter.toViewIntent(hostActivity.intent)
            // setClass makes the intent explicit, replacing any component that toViewIntent set.
            intent.setClass(hostActivity, targetClass)
            bundle?.let {
                // The whole bundle is nested as one extra under action_bundle_data; a null bundle
                // adds nothing.
                intent.putExtra("action_bundle_data", it)
            }
            // An intent that does not resolve is only logged, and exceptions from startActivity
            // are caught and logged, so the caller never sees a failure.
            val resolveActivity = intent.resolveActivity(hostActivity.packageManager)
            if (resolveActivity != null) {
                Logger.logTagged("request", "当前 Activity 存在")
                try {
                    hostActivity.startActivity(intent)
                } catch (e: Exception) {
                    Logger.logError("request", "当前 Activity 存在", e)
                }
            } else {
                Logger.logTagged("request", "当前 Activity 不存在")
            }
        }

        /**
         * Returns false when the token or its user is null.
         */
        @JvmStatic
        fun isAccountChanged(bean: UserToken?): Boolean {
            if (bean != null) {
                val user: UserInfo? = bean.user
                if (user != null) {
                    return user.accountChangeFlag
                }
            }
            return false
        }

        /**
         * Matches by case-sensitive substring in order zh, th, vi: "zh-TW" gives "zh-cn", "vi-VN"
         * gives "vi", and null, empty, "fr" or "ZH" give "en".
         */
        fun getCaptchaLanguage(activity: BaseActivity): String {
            val language = AppInfo.getLanguage(activity)
            if (TextUtils.isEmpty(language)) {
                return "en"
            }
            if (language!!.contains("zh")) {
                return "zh-cn"
            }
            if (language.contains("th")) {
                return "th"
            }
            if (language.contains("vi")) {
                return "vi"
            }
            return "en"
        }
    }
}
