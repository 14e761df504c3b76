package tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.ralredex.lib_base.bean.UserBaseInfo
import com.ralredex.lib_base.service.moengage.MoengageServiceManager

/**
 * The screens' names for the engagement SDK calls. Each hands on to MoengageServiceManager, which
 * reaches the registered IMoengageService, so a call does nothing while no service is registered.
 */
class MapEventLogger {
    private val manager: MoengageServiceManager
        get() = MoengageServiceManager.instance

    fun init(application: Application?, appKey: String?, smallIcon: Int, largeIcon: Int) =
        manager.initMoengageSdk(application, appKey, smallIcon, largeIcon)

    fun setCountryCode(context: Context?, countryCode: String?) = manager.trackAppStatus(context, countryCode)

    fun logEvent(context: Context?, eventName: String, properties: MutableMap<String, Any>) =
        manager.trackEventNew(context, eventName, HashMap<String?, Any?>(properties))

    fun setUserInfo(context: Context?, bean: UserBaseInfo?) = manager.trackUserBaseInfo(context, bean)

    fun logFcmToken(context: Context?, fcmToken: String?) = manager.passPushToken(context, fcmToken)

    fun track(context: Context?, granted: Boolean) = manager.pushPermissionResponse(context, granted)

    fun onActivityStart(activity: Activity?) = manager.showInApp(activity)

    fun onConfigurationChanged(newConfig: Configuration?) = manager.onConfigurationChanged(newConfig)

    fun onLogout(context: Context?) = manager.logoutNotify(context)

    companion object {
        private val logger = MapEventLogger()

        /** The same companion, for Java callers that reach it as an object. */
        @JvmField val INSTANCE = this

        @JvmStatic fun getInstance(): MapEventLogger = logger
    }
}
