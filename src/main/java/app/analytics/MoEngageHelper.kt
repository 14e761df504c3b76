/*
 * Wraps the MoEngage SDK in static entry points for setup, user identity, event tracking, push and
 * in-app messaging. initMoEngage builds the SDK configuration, initialises the default instance,
 * and then registers the listener that sends notification taps to PushManager. Most entry points
 * return without doing anything when the context, or a string they need, is null or empty, so Java
 * callers can pass values straight through. Event attributes go through toMoeProperties, which
 * copies each map entry into a Properties object.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.DrawableRes
import app.util.Logger
import app.push.PushManager
import com.moengage.cards.core.MoECardHelper
import com.moengage.core.DataCenter
import com.moengage.core.MoECoreHelper
import com.moengage.core.MoESdkStateHelper
import com.moengage.core.MoEngage
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.AppStatus
import com.moengage.core.model.UserGender
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.inapp.MoEInAppHelper
import com.moengage.pushbase.MoEPushHelper
import com.moengage.pushbase.push.PushMessageListener
import com.ralredex.lib_base.bean.UserBaseInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

class MoEngageHelper {


    companion object {


        /**
         * Only ad-id tracking is switched on here, and a null context makes the call a no-op.
         */
        @JvmStatic
        fun init(context: Context?) {
            if (context != null) {
                MoESdkStateHelper.enableAdIdTracking(context)
            }

        }

        @JvmStatic
        fun setUniqueId(context: Context?, uniqueID: String?) {
            // TextUtils.isEmpty already rejects null, so the elvis fallback below only satisfies
            // the non-null parameter type.
            if (!TextUtils.isEmpty(uniqueID) && context != null) {
                Logger.getInstance().log("request_moe", "UniqueID=$uniqueID")
                MoEAnalyticsHelper.setUniqueId(context, uniqueID ?: "")
            }
        }
        
        @JvmStatic
        fun initMoEngage(
            application: Application?,
            workId: String?,
            @DrawableRes smallIcon: Int,
            @DrawableRes largeIcon: Int
        ) {
            if (application == null) return
            // The configuration fixes data center 4, uses the two drawable resources as the
            // notification icons and passes false to FcmConfig.
            val moENgageConfig: MoEngage =
                MoEngage.Builder(application, workId ?: "", DataCenter.DATA_CENTER_4)
                    .configureNotificationMetaData(
                        NotificationConfig(smallIcon, largeIcon)
                    ).configureFcm(
                        FcmConfig(false)
                    ).build()

            // Initialisation and listener registration share one try block. If initialisation
            // throws, the listener is never registered and the failure is only logged.
            try {
                Logger.getInstance().log("request_moe", "init start")
                MoEngage.initialiseDefaultInstance(moENgageConfig)
                registerPushClickListener()
            } catch (e: Exception) {
                Logger.getInstance().log("request_moe", "init error ${e.message}")
            }
        }

        @JvmStatic
        fun logout(context: Context?) {
            if (context == null) return
            Logger.getInstance().log("request_moe", "logoutNotify")
            MoECoreHelper.logoutUser(context)
        }

        @JvmStatic
        fun getUnreadCount(context: Context): Long {
            // Returns the count from the SDK's new-card sync info, or 0 when the SDK returns null.
            val syncInfo = MoECardHelper.getNewCardCount(context)
            if (syncInfo != null) {
                return syncInfo.count
            }
            return 0L
        }

        /**
         * 配置变更回调
         *
         * @param newConfig : 更新的配置参数
         */
        @JvmStatic
        fun onConfigurationChanged(newConfig: Configuration?) {
            MoEInAppHelper.getInstance().onConfigurationChanged()
        }

        /**
         * 支持从map转换成moengage的properties
         *
         * @param map
         */
        fun toMoeProperties(map: Map<String, Any?>): Properties {
            // Each entry is passed through with its value unchanged, nulls included, in the map's
            // own iteration order.
            val attributes = Properties()
            for ((key, value) in map) {
                attributes.addAttribute(key, value)
            }
            return attributes
        }

        @JvmStatic
        fun setFcmToken(context: Context?, fcmToken: String?) {
            // The token is forwarded only when it is non-empty and a context is present.
            if (!TextUtils.isEmpty(fcmToken) && context != null) {
                MoEFireBaseHelper.getInstance().passPushToken(context, fcmToken ?: "")
            }
        }

        @JvmStatic
        fun setPushPermission(context: Context?, isGranted: Boolean) {
            if (context == null) return
            MoEPushHelper.apply {
                // The permission state is always reported. The channels are set up only when
                // permission is granted.
                getInstance().pushPermissionResponse(context, isGranted)
                if (isGranted) {
                    getInstance().setUpNotificationChannels(context)
                }
            }
        }

        /**
         * Called from initMoEngage after the default instance is initialised. Each call creates
         * and registers a new listener object.
         */
        fun registerPushClickListener() {
            MoEPushHelper.getInstance()
                .registerMessageListener(NotificationClickListener())
        }

        /**
         * Logs every payload entry, then picks one navigation target by key priority: gcm_webUrl,
         * then moe_webUrl, then gcm_activityName. For example, a payload with both moe_webUrl and
         * gcm_activityName opens the web URL and ignores the activity name.
         */
        class NotificationClickListener : PushMessageListener() {
            override fun onNotificationClick(
                activity: Activity, payload: Bundle
            ): Boolean {
                Logger.getInstance().log(
                    "request_fcm",
                    "moengage onNotificationClick activity =" + activity.javaClass.simpleName
                )
                val keys = payload.keySet()
                for (key in keys) {
                    Logger.getInstance().log("request_fcm", "moengage payload $key : ${payload[key]}")
                }

                val webUrl: String?
                if (payload.containsKey("gcm_webUrl")) {
                    webUrl = payload.getString("gcm_webUrl")
                    PushManager.getInstance().dispatchClickDeeplink(activity, webUrl)
                } else if (payload.containsKey("moe_webUrl")) {
                    webUrl = payload.getString("moe_webUrl")
                    PushManager.getInstance().dispatchClickDeeplink(activity, webUrl)
                } else if (payload.containsKey("gcm_activityName")) {
                    val activityName = payload.getString("gcm_activityName")
                    PushManager.getInstance().dispatchClickActivity(activity, activityName)
                }

                // Returns true for every payload, including one with none of the three keys, where
                // nothing is dispatched.
                return true
            }
        }

        @JvmStatic
        fun initInApp(context: Context?) {
            // Asks the SDK for both in-app campaigns and nudges with the same context.
            if (context != null) {
                val inApp = MoEInAppHelper
                inApp.getInstance().showInApp(context)
                inApp.getInstance().showNudge(context)
            }
        }

        @JvmStatic
        fun trackInstallOrUpdate(context: Context?, lastCountryCode: String?) {
            if (context == null) return
            // An empty or null last country code is treated as a first install, and any stored
            // value marks the launch as an update. For example, null gives INSTALL and "SG" gives
            // UPDATE.
            if (TextUtils.isEmpty(lastCountryCode)) {
                MoEAnalyticsHelper.setAppStatus(context, AppStatus.INSTALL)
            } else {
                MoEAnalyticsHelper.setAppStatus(context, AppStatus.UPDATE)
            }
        }

        /**
         * 一般事件埋点
         *
         * @param context
         * @param eventName
         */
        @JvmStatic
        fun trackEvent(context: Context?, eventName: String?) {
            // Sends the event with an empty Properties set. A null or empty name drops the event.
            if (!TextUtils.isEmpty(eventName) && context != null) {
                MoEAnalyticsHelper.trackEvent(context, eventName ?: "", Properties())
            }
        }

        @JvmStatic
        fun trackEventWithAttributes(
            context: Context?,
            eventName: String?,
            map: Map<String, Any?>
        ) {
            // Uses the same guard as trackEvent, with the map converted through toMoeProperties.
            if (!TextUtils.isEmpty(eventName) && context != null) {
                MoEAnalyticsHelper.trackEvent(context, eventName ?: "", toMoeProperties(map))
            }
        }

        @JvmStatic
        fun setUserInfo(context: Context?, bean: UserBaseInfo?) {
            // Profile attributes are pushed only when both context and bean are present, and null
            // string fields are sent as empty strings.
            if (context != null && bean != null) {

                val tracker = MoEAnalyticsHelper
                tracker.setUniqueId(context, bean.uid ?: "")
                tracker.setUserName(context, bean.nickname ?: "")
                // Sex code 1 maps to MALE and 2 maps to FEMALE. Any other value, such as 0,
                // becomes OTHER.
                val userSex: UserGender =
                    when (bean.sex) {
                        1 -> UserGender.MALE
                        2 -> UserGender.FEMALE
                        else -> UserGender.OTHER
                    }
                tracker.setGender(context, userSex)

                bean.cc
                tracker.setMobileNumber(context, bean.mobile ?: "")
                tracker.setEmailId(context, bean.email ?: "")
                // The birth date is sent only when birthday holds exactly three parts, read as
                // year, 1-based month and day. An exception here is caught, so the attributes
                // already set above are unaffected.
                try {
                    val birthday = bean.birthday
                    if (birthday != null && birthday.size == 3) {
                        val year = birthday[0]
                        val month = birthday[1]
                        val day = birthday[2]

                        val calendar = Calendar.getInstance()
                        // Calendar months start at 0, hence month - 1. For [1990, 5, 12] this sets
                        // 12 May 1990, which is formatted below as 1990-05-12.
                        calendar[year, month - 1] = day

                        val moeFormat = "yyyy-MM-dd"
                        // Locale.US keeps the formatted digits ASCII whatever the device locale
                        // is.
                        val sdf = SimpleDateFormat(moeFormat, Locale.US)
                        val birthDay = sdf.format(calendar.time)

                        tracker.setBirthDate(context, birthDay)
                    }
                } catch (e: Exception) {
                }
            }


        }

    }


}
