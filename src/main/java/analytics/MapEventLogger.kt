/*
 * Forwards each call, with its arguments unchanged, to the manager that
 * MoengageServiceManager.getInstance returns, and gives back that manager's return value. One
 * logger exists, made on the first getInstance.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.ralredex.lib_base.bean.UserBaseInfo
import com.ralredex.lib_base.service.moengage.MoengageServiceManager

/**
 * The engagement-analytics entry the screens call; each call goes to the IMoengageService that
 * ServiceManager holds, through MoengageServiceManager.
 */
class MapEventLogger private constructor() {

    /**
     * A getter, not a stored field: each access asks for the manager again, so no reference is
     * kept between calls.
     */
    private val manager: MoengageServiceManager
        get() = MoengageServiceManager.getInstance()

    fun init(application: Application?, appKey: String?, smallIcon: Int, largeIcon: Int) =
        manager.initMoengageSdk(application, appKey, smallIcon, largeIcon)

    fun setCountryCode(context: Context?, countryCode: String?) = manager.trackAppStatus(context, countryCode)

    fun onActivityStart(activity: Activity?) = manager.showInApp(activity)

    fun onConfigurationChanged(newConfig: Configuration?) = manager.onConfigurationChanged(newConfig)

    fun onLogout(context: Context?) = manager.logoutNotify(context)

    fun setUserInfo(context: Context?, bean: UserBaseInfo?) = manager.trackUserBaseInfo(context, bean)

    fun logFcmToken(context: Context?, fcmToken: String?) = manager.passPushToken(context, fcmToken)

    /** The answer to the notification permission request. */
    fun track(context: Context?, isGranted: Boolean) = manager.pushPermissionResponse(context, isGranted)

    /**
     * The attribute map and the event name go to trackEventNew as given, nulls included.
     */
    fun logEvent(context: Context?, eventName: String?, attributes: Map<String, Any?>?) =
        manager.trackEventNew(context, eventName, attributes)

    companion object {
        @JvmField
        val INSTANCE = Companion

        // Kotlin's default lazy mode builds the logger once, under a lock, on the first
        // getInstance.
        private val logger by lazy { MapEventLogger() }

        @JvmStatic
        fun getInstance(): MapEventLogger = logger
    }
}
