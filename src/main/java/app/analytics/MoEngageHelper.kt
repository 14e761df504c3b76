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
import com.moengage.core.MoEngage
import com.moengage.pushbase.push.PushMessageListener
import com.ralredex.lib_base.bean.UserBaseInfo
import d8.j_2
import i5.i_2
import j5.e_2
import config3.m_2
import t4.b_2
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.JvmStatic

/**
 * Wrapper over the MoEngage SDK. Most entry points do nothing when the context is null or the text
 * argument is empty.
 */
class MoEngageHelper {


    companion object {


        @JvmStatic
        fun init(context: Context?) {
            if (context != null) {
                i5.d.a(context)
            }

        }

        @JvmStatic
        fun setUniqueId(context: Context?, uniqueID: String?) {
            // A null or empty id is ignored rather than cleared.
            if (!TextUtils.isEmpty(uniqueID) && context != null) {
                Logger.getInstance().log("request_moe", "UniqueID=$uniqueID")
                e_2.a.s(context, uniqueID ?: "")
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
            // Building the config is outside the try, so only initialisation and listener
            // registration are guarded.
            val moENgageConfig: MoEngage =
                MoEngage.a_2(application, workId ?: "", i5.a_2.DATA_CENTER_4)
                    .c(
                        m_2(smallIcon, largeIcon)
                    ).b(
                        k5.c(false)
                    ).a()

            try {
                Logger.getInstance().log("request_moe", "init start")
                MoEngage.b.b(moENgageConfig)
                // Registered only after initialisation returns. If it throws, no click listener is
                // set.
                registerPushClickListener()
            } catch (e: Exception) {
                Logger.getInstance().log("request_moe", "init error ${e.message}")
            }
        }

        @JvmStatic
        fun logout(context: Context?) {
            if (context == null) return
            Logger.getInstance().log("request_moe", "logoutNotify")
            i5.c.a.d(context)
        }

        @JvmStatic
        fun getUnreadCount(context: Context): Long {
            // Returns 0 when no sync info is available.
            val syncInfo = b_2.a_5.g(context)
            if (syncInfo != null) {
                return syncInfo.b()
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
            com.moengage.inapp.a_2.b.a().d()
        }

        /**
         * 支持从map转换成moengage的properties
         *
         * @param map
         */
        fun toMoeProperties(map: Map<String, Any?>): i_2 {
            val attributes = i_2()
            for ((key, value) in map) {
                // Values pass through unchanged, including nulls.
                attributes.e(key, value)
            }
            return attributes
        }

        @JvmStatic
        fun setFcmToken(context: Context?, fcmToken: String?) {
            if (!TextUtils.isEmpty(fcmToken) && context != null) {
                com.moengage.firebase.a_2.b.a().f(context, fcmToken ?: "")
            }
        }

        @JvmStatic
        fun setPushPermission(context: Context?, isGranted: Boolean) {
            if (context == null) return
            com.moengage.pushbase.a_2.b.apply {
                // The permission state is always reported. k is called only when permission is
                // granted.
                a().h(context, isGranted)
                if (isGranted) {
                    a().k(context)
                }
            }
        }

        fun registerPushClickListener() {
            com.moengage.pushbase.a_2.b.a()
                .i(NotificationClickListener())
        }

        class NotificationClickListener : PushMessageListener() {
            override fun j(
                activity: Activity, payload: Bundle
            ): Boolean {
                Logger.getInstance().log(
                    "request_fcm",
                    "moengage onNotificationClick activity =" + activity.javaClass.simpleName
                )
                val keys = payload.keySet()
                for (key in keys) {
                    // Logs every payload key and value.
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

                return true
            }
        }

        @JvmStatic
        fun initInApp(context: Context?) {
            if (context != null) {
                val inApp = com.moengage.inapp.a_2.b
                inApp.a().f(context)
                inApp.a().k(context)
            }
        }

        @JvmStatic
        fun trackInstallOrUpdate(context: Context?, lastCountryCode: String?) {
            if (context == null) return
            // An empty last country code counts as a fresh install, and any value counts as an
            // update.
            if (TextUtils.isEmpty(lastCountryCode)) {
                e_2.a.g(context, d8.c.INSTALL)
            } else {
                e_2.a.g(context, d8.c.UPDATE)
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
            if (!TextUtils.isEmpty(eventName) && context != null) {
                e_2.a.F(context, eventName ?: "", i_2())
            }
        }

        @JvmStatic
        fun trackEventWithAttributes(
            context: Context?,
            eventName: String?,
            map: Map<String, Any?>
        ) {
            if (!TextUtils.isEmpty(eventName) && context != null) {
                e_2.a.F(context, eventName ?: "", toMoeProperties(map))
            }
        }

        @JvmStatic
        fun setUserInfo(context: Context?, bean: UserBaseInfo?) {
            if (context != null && bean != null) {

                val tracker = e_2.a
                tracker.s(context, bean.uid ?: "")
                tracker.D(context, bean.nickname ?: "")
                val userSex: j_2 =
                    when (bean.sex) {
                        1 -> j_2.MALE
                        2 -> j_2.FEMALE
                        else -> j_2.OTHER
                    }
                tracker.m(context, userSex)

                bean.cc
                tracker.q(context, bean.mobile ?: "")
                tracker.j(context, bean.email ?: "")
                try {
                    val birthday = bean.birthday
                    // Expects [year, month, day] with a 1-based month, e.g. [1990, 3, 7] gives
                    // "1990-03-07". Other sizes are skipped.
                    if (birthday != null && birthday.size == 3) {
                        val year = birthday[0]
                        val month = birthday[1]
                        val day = birthday[2]

                        val calendar = Calendar.getInstance()
                        // Calendar months are 0-based, hence the -1. Only the date part is
                        // formatted.
                        calendar[year, month - 1] = day

                        val moeFormat = "yyyy-MM-dd"
                        val sdf = SimpleDateFormat(moeFormat)
                        val birthDay = sdf.format(calendar.time)

                        // A failure here is swallowed, and the fields set above stay in place.
                        tracker.i(context, birthDay)
                    }
                } catch (e: Exception) {
                }
            }


        }

    }


}
