/*
 * Wraps the MoEngage SDK behind static entry points that Java and Kotlin callers can use without
 * holding an instance. Initialisation builds a MoEngage configuration from the app id and installs
 * it as the default instance. The overload that takes icons also registers a push click listener,
 * which sends clicked notifications to a deep link or an activity through
 * NotifyCationHandleServiceManager. The other methods pass analytics events, user attributes, push
 * tokens, permission results, card counts and in-app display requests to the SDK helpers. Most of
 * them return early on a null context or an empty key input.
 */
package com.ralredex.lib_fcm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.DrawableRes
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
import com.ralredex.lib_base.service.notifycation.NotifyCationHandleServiceManager
import com.ralredex.lib_base.utils.LogUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MoengageHelp {

    companion object {

        /**
         * Initialises with only the app id and data center. A null workId becomes an empty string
         * and init still runs, while a null application skips everything. No notification config
         * or click listener is set here.
         */
        @JvmStatic
        fun initMoengageSdk(application: Application?, workId: String?) {
            application?.let {
                val moEngage = MoEngage.Builder(application, workId ?: "", DataCenter.DATA_CENTER_4).build()
                // Initialisation failures are logged and not rethrown, so the caller carries on.
                try{
                    LogUtil.getInstance().e("request_moe","init start")
                    MoEngage.initialiseDefaultInstance(moEngage)
                } catch (e:Exception){
                    LogUtil.getInstance().e("request_moe","init error ${e.message}")
                }
            }
        }

        /**
         * Works like the two-argument form, but also sets the small and large notification icons
         * and passes false into FcmConfig. It registers the click listener only after
         * initialisation returns without throwing.
         */
        @JvmStatic
        fun initMoengageSdk(application: Application?, workId: String?, @DrawableRes smallIcon:Int, @DrawableRes largeIcon: Int) {
            application?.let {
                val moEngage = MoEngage.Builder(application, workId ?: "", DataCenter.DATA_CENTER_4).configureNotificationMetaData(
                    NotificationConfig(smallIcon,largeIcon)).configureFcm(
                    FcmConfig(false)
                ).build()
                try{
                    LogUtil.getInstance().e("request_moe","init start")
                    MoEngage.initialiseDefaultInstance(moEngage)
                    registerPushListener()
                } catch (e:Exception){
                    LogUtil.getInstance().e("request_moe","init error ${e.message}")
                }
            }
        }

        /**
         * On each click the listener logs every payload entry, then picks one target in this
         * order: gcm_webUrl, then moe_webUrl, then gcm_activityName. For example, a payload
         * holding both moe_webUrl and gcm_activityName opens the URL only.
         */
        fun registerPushListener() {
            MoEPushHelper.getInstance().registerMessageListener(object : PushMessageListener() {
                override fun onNotificationClick(activity: Activity, payload: Bundle): Boolean {
                    LogUtil.getInstance().e("request_fcm","moengage onNotificationClick activity =${activity.javaClass.simpleName}")
                    payload.keySet()?.let {
                        it.forEach { key ->
                            LogUtil.getInstance().e("request_fcm","moengage payload $key : ${payload[key]}")
                        }
                    }
                    if (payload.containsKey("gcm_webUrl")) {
                        val url = payload.getString("gcm_webUrl")
                        NotifyCationHandleServiceManager.getInstance().moePushClickDeeplink(activity,url)
                    } else if (payload.containsKey("moe_webUrl")) {
                        val url = payload.getString("moe_webUrl")
                        NotifyCationHandleServiceManager.getInstance().moePushClickDeeplink(activity,url)
                    }else if(payload.containsKey("gcm_activityName")){
                        val activityName = payload.getString("gcm_activityName")
                        NotifyCationHandleServiceManager.getInstance().moePushClickActivityFullName(activity,activityName)
                    }
                    // Returns true whichever branch ran, including when none of the three keys is
                    // present.
                    return true
                }
            })
        }

        @JvmStatic
        fun trackEvent(context: Context?, eventName: String?, additionalInfo: Bundle?){
        }

        /**
         * Converts the map to MoEngage Properties. A null or empty event name drops the event, and
         * a null context does nothing.
         */
        @JvmStatic
        fun trackEvent(context: Context?, eventName: String?, map: Map<String,Any?>) {
            if(TextUtils.isEmpty(eventName)){
                return
            }
            context?.let {
                // The `?: ""` only satisfies the non-null parameter type, because a null name has
                // already returned above.
                MoEAnalyticsHelper.trackEvent(it, eventName ?: "", toProperties(map))
            }
        }

        /**
         * Tracks the event with an empty Properties object, under the same empty-name and
         * null-context rules as the map overload.
         */
        @JvmStatic
        fun trackEvent(context: Context?, eventName: String?) {
            if(TextUtils.isEmpty(eventName)){
                return
            }
            context?.let {
                MoEAnalyticsHelper.trackEvent(it, eventName ?: "", Properties())
            }
        }

        /**
         * Copies each map entry as an attribute in the map's iteration order. Null values are
         * passed to addAttribute as they are, and an empty map yields empty Properties.
         */
        fun toProperties(map: Map<String, Any?>) : Properties{
            val properties = Properties()
            map.forEach {
                properties.addAttribute(it.key, it.value)
            }
            return properties
        }

        /**
         * Returns the SDK's unclicked card count, or 0 when the helper returns null.
         */
        @JvmStatic
        fun unClickCardCount(context: Context) : Long{
            val unClickedCountData = MoECardHelper.getUnClickedCardCount(context)
            return unClickedCountData?.count ?: 0
        }

        /**
         * Uses the same pattern for new cards: 0 when no count data comes back.
         */
        @JvmStatic
        fun newCardCount(context: Context) : Long{
            val newCardCount = MoECardHelper.getNewCardCount(context)
            return newCardCount?.count ?: 0
        }

        @JvmStatic
        fun adIdTracking(context: Context?) {
            if (context == null){
                return
            }
            MoESdkStateHelper.enableAdIdTracking(context)
        }

        /**
         * Empty or null ids return before anything is logged or sent to the SDK.
         */
        @JvmStatic
        fun createMoengageUniqueID(context: Context?, uniqueID: String?) {
            if(TextUtils.isEmpty(uniqueID)){
                return
            }
            context?.let {
                LogUtil.getInstance().e("request_moe","UniqueID=${uniqueID}")

                MoEAnalyticsHelper.setUniqueId(context, uniqueID ?: "")
            }
        }

        @JvmStatic
        fun logoutNotify(context: Context?) {
            context?.let {
                LogUtil.getInstance().e("request_moe","logoutNotify")
                MoECoreHelper.logoutUser(context)
            }
        }

        /**
         * Forwards the FCM token to MoEngage; null or empty tokens return early.
         */
        @JvmStatic
        fun passPushToken(context: Context?, fcmToken: String?) {
            if(TextUtils.isEmpty(fcmToken)){
                return
            }
            context?.let {
                MoEFireBaseHelper.getInstance().passPushToken(context, fcmToken ?: "")
            }
        }

        /**
         * Always reports the permission result, and sets up notification channels only when
         * permission is granted.
         */
        @JvmStatic
        fun pushPermissionResponse(context: Context?, isGranted: Boolean) {
            context?.let {
                MoEPushHelper.getInstance().pushPermissionResponse(context, isGranted)
                if(isGranted){
                    MoEPushHelper.getInstance().setUpNotificationChannels(context)
                }
            }
        }

        /**
         * Asks the in-app module to show both a full in-app message and a nudge for this context.
         */
        @JvmStatic
        fun showInApp(context: Context?){
            context?.let {
                MoEInAppHelper.getInstance().showInApp(context)
                MoEInAppHelper.getInstance().showNudge(context)
            }
        }

        /**
         * Uses the last stored country code as the signal. An empty or null code marks a fresh
         * install, and any value marks an update. For example, "" gives INSTALL and "IN" gives
         * UPDATE.
         */
        @JvmStatic
        fun trackAppStatus(context: Context?, lastCountryCode: String?) {
            context?.let {
                if(TextUtils.isEmpty(lastCountryCode)){
                    MoEAnalyticsHelper.setAppStatus(context, AppStatus.INSTALL)
                } else{
                    MoEAnalyticsHelper.setAppStatus(context, AppStatus.UPDATE)
                }
            }
        }

        /**
         * Forwards the configuration change to the in-app module.
         */
        @JvmStatic
        fun onConfigurationChanged(newConfig: Configuration?) {
            MoEInAppHelper.getInstance().onConfigurationChanged()
        }

        /**
         * Pushes profile attributes from UserBaseInfo, and a null bean does nothing. A null uid,
         * nickname, mobile or email is sent as an empty string, not skipped.
         */
        @JvmStatic
        fun trackUserBaseInfo(context: Context?, bean: UserBaseInfo?) {
            if(context == null){
                return
            }
            bean?.let {
                MoEAnalyticsHelper.setUniqueId(context, bean.uid ?: "")
                MoEAnalyticsHelper.setUserName(context, bean.nickname ?: "")
                // Maps sex code 1 to MALE, 2 to FEMALE and any other value to OTHER.
                val sex = when(bean.sex){
                    1 -> {
                        UserGender.MALE
                    }
                    2 -> {
                        UserGender.FEMALE
                    }
                    else -> {
                        UserGender.OTHER
                    }
                }
                MoEAnalyticsHelper.setGender(context, sex)
                val cc = bean.cc
                MoEAnalyticsHelper.setMobileNumber(context, bean.mobile ?: "")
                MoEAnalyticsHelper.setEmailId(context, bean.email  ?: "")
                // The birthday must be [year, month, day] with a 1-based month, and any other
                // length sends no birth date. For example, [1995, 3, 7] sets month index 2 and is
                // sent as 1995-03-07. Calendar is lenient by default, so [2001, 2, 30] rolls over
                // to 2001-03-02. Any exception here is caught, and the birth date is then skipped.
                try{
                    bean.birthday?.let {
                        if(it.size == 3){
                            val y = it[0]
                            val m = it[1]
                            val d = it[2]
                            val tempCal = Calendar.getInstance()
                            tempCal[Calendar.YEAR] = y
                            // Month index starting from 0
                            tempCal[Calendar.MONTH] = m-1
                            // First day of the month is 1
                            tempCal[Calendar.DATE] = d
                            // Locale.US keeps the formatted digits ASCII whatever the device
                            // locale is.
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            val strDate = sdf.format(tempCal.time)
                            MoEAnalyticsHelper.setBirthDate(context, strDate)
                        }
                    }
                }catch (e: Exception){
                }
            }
        }
    }

}
