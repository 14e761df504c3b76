/*
 * Static helpers for web screens. sendEmail opens a mail composer, and getToolbarHeightDp measures
 * the status bar. buildHeadersJson and buildHeaders assemble the same request headers from device
 * info, location, the session token and a Basic auth value, one as a JSON string and one as an
 * ordered map.
 */
package app.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.navigation.LocationCache
import app.net.ApiConfig
import com.gyf.immersionbar.ImmersionBar as StatusBarBuilder
import app.storage2.PrefsStore
import network.AppInfo
import org.json.JSONException
import org.json.JSONObject
import app.util5.DensityUtils
import java.util.LinkedHashMap

class WebUtils {
    companion object{
        /**
         * Removes every "mailto:" from tempUrl and uses the rest as the single recipient. A null
         * tempUrl gives one empty address, and a null subject gives an empty subject. Nothing
         * happens when the activity is null or no app resolves the intent.
         */
        fun sendEmail(activity: Activity?, tempUrl: String?, subject: String?) {
            activity?.let {
                val recipients = tempUrl?:""
                val addressOnly = recipients.replace("mailto:", "")
                val addresses = arrayOf(addressOnly)

                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // ACTION_SENDTO with a bare mailto URI limits the match to apps that handle
                    // email; the real recipient travels in EXTRA_EMAIL.
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, addresses)
                    putExtra(Intent.EXTRA_SUBJECT, subject?:"")
                }

                // 确保有应用能够处理发送邮件的Intent
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }

        }


        /**
         * Returns an empty string when the activity is null or a JSONException is thrown while
         * adding a value.
         */
        fun buildHeadersJson( activity: Activity?): String {
            activity?.let {
                val headers = JSONObject()
                try {
                    headers.put("accept-language",DeviceInfo.instance.getLanguage())
                    headers.put("X-Atayun-OS", AppInfo.getOsType())
                    headers.put("X-Atayun-OS-Version", DeviceInfo.instance.getOsVersion())
                    headers.put("X-Atayun-Version", DeviceInfo.instance.getVersionName())
                    headers.put("X-Atayun-VersionCode", DeviceInfo.instance.getVersionCode())
                    headers.put("X-Atayun-Screen", DeviceInfo.instance.getScreenSize())
                    headers.put("X-Atayun-Brand", DeviceInfo.instance.getBrand())
                    headers.put("X-Atayun-API-Version", AppInfo.getApiVersion())
                    // Network type and channel are turned into strings before being stored.
                    headers.put("X-Atayun-Network", DeviceInfo.instance.getNetworkType().toString() + "")
                    headers.put("X-Atayun-channel", DeviceInfo.instance.getChannel().toString() + "")
                    headers.put("X-Atayun-Location", LocationCache.instance.getLocationString())
                    headers.put("X-Atayun-DeviceId", DeviceInfo.instance.getDeviceIdentifier())
                    //如果登录，token等
                    val token = UserSession.instance.getToken()
                    if (!TextUtils.isEmpty(token)) {
                        headers.put("X-Atayun-Token", token)
                    }

                    // The Authorization user comes from CityConfig's phoneNumber, falling back to
                    // the latest saved auth name; with neither, the header is left out.
                    var userName = CityConfig.instance.phoneNumber //手机号
                    if (TextUtils.isEmpty(userName)) {
                        userName = PrefsStore.instance.getLatestAuthName(activity)
                    }

                    if (!TextUtils.isEmpty(userName)) {
                        headers.put(
                            "Authorization",
                            ApiConfig.instance.buildBasicAuth(userName)
                        )
                    }

                    return headers.toString()
                } catch (e: JSONException) {
                    return ""
                }
            }
           return ""
        }

        /**
         * Returns the status bar height converted from pixels to dp, or 32 when the activity is
         * null or the reported height is zero or negative.
         */
        fun getToolbarHeightDp(activity: Activity?): Int {
            activity?.let {
                val h = StatusBarBuilder.getStatusBarHeight(it)
                return if (h <= 0) 32 else DensityUtils.px2dp(it, h)
            }
            return 32
        }

        /**
         * Builds the same header set as buildHeadersJson into a LinkedHashMap, so iteration
         * follows insertion order. Unlike the JSON version it does not check the activity, and
         * passes it, possibly null, to getLatestAuthName.
         */
        fun buildHeaders(activity: Activity?): MutableMap<String, String> {
            val headers: MutableMap<String, String> = LinkedHashMap<String, String>()
            headers.put("accept-language",DeviceInfo.instance.getLanguage())
            headers.put("X-Atayun-OS", AppInfo.getOsType())
            headers.put("X-Atayun-OS-Version", DeviceInfo.instance.getOsVersion())
            headers.put("X-Atayun-Version", DeviceInfo.instance.getVersionName())
            headers.put("X-Atayun-VersionCode", DeviceInfo.instance.getVersionCode())
            headers.put("X-Atayun-Screen", DeviceInfo.instance.getScreenSize())
            headers.put("X-Atayun-Brand", DeviceInfo.instance.getBrand())
            headers.put("X-Atayun-API-Version", AppInfo.getApiVersion())
            headers.put("X-Atayun-Network", DeviceInfo.instance.getNetworkType().toString() + "")
            headers.put("X-Atayun-channel", DeviceInfo.instance.getChannel().toString() + "")
            headers.put("X-Atayun-Location", LocationCache.instance.getLocationString())
            headers.put("X-Atayun-DeviceId", DeviceInfo.instance.getDeviceIdentifier())
            //如果登录，token等
            val token = UserSession.instance.getToken()
            if (!TextUtils.isEmpty(token)) {
                headers.put("X-Atayun-Token", token)
            }

            var userName = CityConfig.instance.phoneNumber //手机号
            if (TextUtils.isEmpty(userName)) {
                userName = PrefsStore.instance.getLatestAuthName(activity)
            }
            if (!TextUtils.isEmpty(userName)) {
                headers.put(
                    "Authorization",
                    ApiConfig.instance.buildBasicAuth(userName)
                )
            }
            return headers
        }
    }
}
