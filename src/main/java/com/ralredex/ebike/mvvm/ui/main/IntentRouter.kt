/*
 * Routes launch intents for the main screen. It detects and parses view-action deep links, records
 * push-notification extras, logs intent contents, and starts the unlogged-in or welcome screen.
 * The object itself only forwards its Java-static methods to one shared RouterImpl. RouterImpl
 * also holds helpers the object does not expose, which clear stored prefs and update unlock text
 * or button info in a ContentFragment's bottom frame. Deep-link handling reads the intent's data
 * URI, filters it by scheme and then by partner host or path, stores the partner session values
 * and opens the partner pass with them. The router keeps no fields of its own, so every result is
 * written to AppInitializer, AppNavigator or the stores.
 */
package com.ralredex.ebike.mvvm.ui.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.ButtonInfo
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.mvp.login.UnLoginNewActivity
import com.ralredex.ebike.mvp.welcome.WelcomeActivity
import app.common.AppInitializer
import app.common.ButtonInfoWrapper
import app.config.AppConfigStore
import app.util.AppEvents
import app.util.LocationPermissionHelper
import location.LocationProvider
import app.navigation.AppNavigator
import app.storage2.PrefsStore
import app.util5.Logger

object IntentRouter {
    @JvmField
    val impl = RouterImpl()

    @JvmStatic
    fun toViewIntent(intent: Intent?): Intent = impl.buildViewIntent(intent)

    @JvmStatic
    fun reportLocation(activity: Activity) = impl.reportLocation(activity)

    @JvmStatic
    fun logIntentDetails(intent: Intent?) = impl.logIntentDetails(intent)

    @JvmStatic
    fun openUnLoginPage(activity: Activity?) = impl.openUnLoginPage(activity)

    @JvmStatic
    fun openWelcomePage(application: Application?, intent: Intent?) =
        impl.openWelcomePage(application, intent)

    @JvmStatic
    fun isDeepLink(intent: Intent?): Boolean = impl.isDeepLink(intent)

    @JvmStatic
    fun handlePushIntent(intent: Intent) = impl.handlePushIntent(intent)

    @JvmStatic
    fun handleDeepLink(intent: Intent, activity: BaseActivity?) = impl.handleDeepLink(intent, activity)

    @JvmStatic
    fun isAnyFlagEnabled(): Boolean = impl.isAnyFlagEnabled()

    class RouterImpl {

        // Returns false for a null intent or an empty action, and true only when the action equals
        // ACTION_VIEW; the object does not forward this method.
        fun isViewAction(intent: Intent?): Boolean {
            if (intent == null) {
                return false
            }
            if (TextUtils.isEmpty(intent.action)) {
                return false
            }
            return Intent.ACTION_VIEW == intent.action
        }

        // Returns a fresh intent that copies only the origin's data URI and sets ACTION_VIEW when
        // a URI exists, so the origin's extras, flags and component are dropped. A null origin or
        // one without data yields an empty Intent.
        fun buildViewIntent(originIntent: Intent?): Intent {
            val target = Intent()
            originIntent?.data?.let { uri ->
                target.data = uri
                target.action = Intent.ACTION_VIEW
            }
            return target
        }

        // Writes -1 to both the refuse-open-BLE and check-area prefs for the activity, and does
        // nothing for null.
        fun clearTracking(activity: Activity?) {
            activity?.let {
                PrefsStore.getInstance().setRefuseOpenBle(it, -1L)
                PrefsStore.getInstance().setCheckArea(it, -1L)
            }
        }

        // Pushes the last known location into the shared LocationProvider only when the helper
        // returns one; a null location leaves the provider unchanged.
        fun reportLocation(activity: Activity) {
            LocationPermissionHelper.getLastKnownLocation(activity)?.let { location ->
                LocationProvider.getInstance().setLocation(location)
            }
        }

        // True when the activity was relaunched from the recent-tasks list.
        fun hasFlagSet(intent: Intent?): Boolean {
            // Masks the flags so that only the launched-from-history bit is compared, which means
            // other flags set alongside it do not change the result.
            return intent != null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        }

        // Logs every extra read as a String, which Bundle.getString returns as null for non-String
        // values, then logs the type and url extras again, then the data URI's scheme, host and
        // path. Extras and data are checked separately, so either one may be absent.
        fun logIntentDetails(intent: Intent?) {
            intent?.extras?.let { extras ->
                extras.keySet().forEach { key ->
                    Logger.logTagged("request_link_fcm_log", "Key: $key Value: ${extras.getString(key)}")
                }
                val type = extras.getString("type")
                Logger.logTagged("request_link_fcm_log", "fcm ---------------> 消息类型:$type")
                val url = extras.getString("url")
                Logger.logTagged("request_link_fcm_log", "fcm ---------------> 消息网页连接:$url")
            }
            intent?.data?.let { uri ->
                Logger.logTagged("request_link_fcm_log", "deepLink ---------------> scheme:${uri.scheme}")
                Logger.logTagged("request_link_fcm_log", "deepLink ---------------> host:${uri.host}")
                Logger.logTagged("request_link_fcm_log", "deepLink ---------------> path:${uri.path}")
            }
        }

        // Starts UnLoginNewActivity with an intent rebuilt from the activity's current intent, so
        // a deep-link URI carries over while the old extras do not.
        fun openUnLoginPage(activity: Activity?) {
            activity ?: return
            val intent = buildViewIntent(activity.intent)
            intent.setClass(activity, UnLoginNewActivity::class.java)
            activity.startActivity(intent)
        }

        // Mutates the caller's intent by retargeting it at WelcomeActivity and replacing all its
        // flags with NEW_TASK, which is required because it is started from the application
        // context rather than an activity. Nothing happens unless both arguments are non-null.
        fun openWelcomePage(application: Application?, intent: Intent?) {
            if (application != null && intent != null) {
                intent.setClass(application.applicationContext, WelcomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                application.applicationContext.startActivity(intent)
            }
        }

        fun isDeepLink(intent: Intent?): Boolean {
            intent ?: return false
            val action = intent.action
            val data = intent.data
            // A deep link needs ACTION_VIEW and a data URI, and is rejected when the activity was
            // relaunched from recents, so reopening from that list does not replay the old link.
            return Intent.ACTION_VIEW == action && data != null && !hasFlagSet(intent)
        }

        // Updates the unlock status text, and is a no-op when the fragment or its bottom frame is
        // null.
        fun showRemainTime(contentFragment: ContentFragment?, time: String?, show: Boolean) {
            contentFragment?.bottomFrameLayout?.updateUnlockStatusText(time, show)
        }

        // Updates the unlock hint text rather than the status text, with the same null no-op.
        fun toggleRemainTime(contentFragment: ContentFragment?, time: String?, show: Boolean) {
            contentFragment?.bottomFrameLayout?.updateUnlockHintText(time, show)
        }

        fun showButtonInfo(contentFragment: ContentFragment?, info: ButtonInfo?) {
            // Stores the info in the shared ButtonInfoWrapper before refreshing so the refresh
            // reads the new value; a null info skips both steps.
            if (info != null) {
                ButtonInfoWrapper.instance.buttonInfo = info
                contentFragment?.bottomFrameLayout?.refreshUnlock()
            }
        }

        // Logs extras the same way as logIntentDetails under another tag, but also saves the type
        // extra as AppInitializer's channel and the url extra as its source. With no extras,
        // neither value is touched.
        fun handlePushIntent(intent: Intent) {
            intent.extras?.let { extras ->
                extras.keySet().forEach { key ->
                    Logger.logTagged("request_link_fcm", "Key: $key Value: ${extras.getString(key)}")
                }
                val type = extras.getString("type")
                Logger.logTagged("request_link_fcm", "fcm ---------------> 消息类型:$type")
                AppInitializer.getInstance().channel = type
                val url = extras.getString("url")
                Logger.logTagged("request_link_fcm", "fcm ---------------> 消息网页连接:$url")
                AppInitializer.getInstance().source = url
            }
        }

        // Parses partner deep links. For example, scheme https with host partner and query pid=7
        // passes both checks and stores pid "7" with puid, pucc and punumber as null.
        fun handleDeepLink(intent: Intent, activity: BaseActivity?) {
            try {
                val uri = intent.data ?: return
                val scheme = uri.scheme
                Logger.logTagged("request_link", "deepLink ---------------> scheme:$scheme")
                // A missing scheme ends handling. Host and path are only given placeholder values
                // for logging, so an empty host or path can never match the partner checks.
                if (TextUtils.isEmpty(scheme)) {
                    return
                }
                var host = uri.host
                if (TextUtils.isEmpty(host)) {
                    host = "unKnowHost"
                }
                Logger.logTagged("request_link", "deepLink ---------------> host:$host")
                var path = uri.path
                if (TextUtils.isEmpty(path)) {
                    path = "unKnowPath"
                }
                Logger.logTagged("request_link", "deepLink ---------------> path:$path")
                // Only the three listed schemes continue; any other scheme returns silently.
                if ("https" != scheme && "anywheelinternal" != scheme && "anywheel" != scheme) {
                    return
                }
                // Only partner links carry the partner session parameters
                if (path != "/pub/anywheel/partner" && "partner" != host) {
                    // Reached only when both path and host differ, so a match on either one lets
                    // the link through.
                    return
                }
                // Query parameters that are missing come back null and are passed on as null.
                val pid = uri.getQueryParameter("pid")
                Logger.logTagged("request_link", "deepLink ---------------> pid:$pid")
                val puid = uri.getQueryParameter("puid")
                Logger.logTagged("request_link", "deepLink ---------------> puid:$puid")
                val pucc = uri.getQueryParameter("pucc")
                Logger.logTagged("request_link", "deepLink ---------------> pucc:$pucc")
                val punumber = uri.getQueryParameter("punumber")
                Logger.logTagged("request_link", "deepLink ---------------> punumber:$punumber")
                // The session is stored before the pass screen opens, with null as its fifth
                // value; a null activity is passed through as is.
                AppNavigator.storePartnerSession(pid, puid, pucc, punumber, null)
                AppEvents.openPartnerPass(pid, puid, pucc, punumber, activity)
            } catch (e: Exception) {
                Logger.logTagged("request_link", "deepLink ---------------> 解析异常:$e")
            }
        }

        // Reads all four config features on every call and returns true if any one of them is on.
        fun isAnyFlagEnabled(): Boolean {
            val goldParking = AppConfigStore.getInstance().isGoldParkingFeature
            val scooterPassPrice = AppConfigStore.getInstance().isSbsParkingFeature
            val worldCyclingDay = AppConfigStore.getInstance().isWorldCyclingDayFeature
            val treasureHunting = AppConfigStore.getInstance().isTreasureHuntingParkingFeature
            return goldParking ||
                scooterPassPrice ||
                worldCyclingDay ||
                treasureHunting
        }
    }
}
