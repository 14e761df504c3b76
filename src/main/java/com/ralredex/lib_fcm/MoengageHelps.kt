/*
 * Keeps one shared MoEngage helper, reached through getInstance, and is used as an object instead
 * of through static calls. Initialisation clears any stored callback, then builds and installs the
 * default MoEngage instance with notification icons. Registering a MoePushMessageCallback stores
 * it and installs a push listener. On each click the listener logs the payload's navigation action
 * and forwards the click to whatever callback is stored at that moment. Unregistering only clears
 * the stored callback, so the listener stays but forwards nothing.
 */
package com.ralredex.lib_fcm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.moengage.core.DataCenter
import com.moengage.core.MoECoreHelper
import com.moengage.core.MoEngage
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.pushbase.MoEPushHelper
import com.moengage.pushbase.model.action.NavigationAction
import com.moengage.pushbase.push.PushMessageListener
import com.ralredex.lib_base.callback.MoePushMessageCallback
import com.ralredex.lib_base.utils.LogUtil

class MoengageHelps {

    /**
     * The listener reads this field at each click instead of capturing it. Replacing or clearing
     * it therefore affects listeners that are already registered.
     */
    var moePushMessageCallback : MoePushMessageCallback? = null

    fun initMoengageSdk(application: Application?, workId: String?, @DrawableRes smallIcon:Int, @DrawableRes largeIcon: Int) {
        // Clearing here drops any callback set before init, so it has to be registered again
        // afterwards.
        moePushMessageCallback = null
        application?.let {
            val moEngage = MoEngage.Builder(application, workId ?: "", DataCenter.DATA_CENTER_4).configureNotificationMetaData(
                NotificationConfig(smallIcon,largeIcon)).configureFcm(
                FcmConfig(false)
            ).build()
            try{
                LogUtil.getInstance().e("request_moe","init start")
                MoEngage.initialiseDefaultInstance(moEngage)
            } catch (e:Exception){
                LogUtil.getInstance().e("request_moe","init error ${e.message}")
            }
        }
    }

    fun registerMoePushMessageCallback(callback:MoePushMessageCallback?){
        moePushMessageCallback = callback
        MoEPushHelper.getInstance().registerMessageListener(object : PushMessageListener() {
            override fun onNotificationClick(activity: Activity, payload: Bundle): Boolean {
                // Reads the navigation action under moe_navAction only for logging; a missing one
                // is logged as unknow.
                val navigationAction = payload.getParcelable<NavigationAction>("moe_navAction")
                LogUtil.getInstance().e("request_fcm", "MoePush action----------------->${navigationAction?.toString() ?: "unknow"}")
                LogUtil.getInstance().e(
                    "request_fcm",
                    "MoePush ----------------->click"
                )
                LogUtil.getInstance().e(
                    "request_fcm",
                    "MoePush ----------------->activity=${activity.javaClass.simpleName}"
                )
                moePushMessageCallback?.onNotificationClick(activity, payload)
                // Returns true even when no callback is stored.
                return true
            }
        })
    }

    fun unRegisterMoePushMessageCallback(){
        moePushMessageCallback = null
        LogUtil.getInstance().e(
            "request_fcm",
            "MoePush unreister----------------->click"
        )
    }

    fun trackEvent(context: Context?, eventName: String?, additionalInfo: Bundle?){
    }

    fun logoutNotify(context: Context?) {
        context?.let {
            LogUtil.getInstance().e("request_moe","logoutNotify")
            MoECoreHelper.logoutUser(context)
        }
    }

    /**
     * Forwards the token only when it is non-empty and the context is non-null.
     */
    fun passPushToken(context: Context?, fcmToken: String?) {
        if(TextUtils.isEmpty(fcmToken)){
            return
        }
        context?.let {
            MoEFireBaseHelper.getInstance().passPushToken(context, fcmToken ?: "")
        }
    }

    /**
     * Reports the result, and sets up notification channels only on a grant.
     */
    fun pushPermissionResponse(context: Context?, isGranted: Boolean) {
        context?.let {
            MoEPushHelper.getInstance().pushPermissionResponse(context, isGranted)
            if(isGranted){
                MoEPushHelper.getInstance().setUpNotificationChannels(context)
            }
        }
    }

    /**
     * Empty or null ids return before logging or calling the SDK.
     */
    fun createMoengageUniqueID(context: Context?, uniqueID: String?) {
        if(TextUtils.isEmpty(uniqueID)){
            return
        }
        context?.let {
            LogUtil.getInstance().e("request_moe","UniqueID=${uniqueID}")

            MoEAnalyticsHelper.setUniqueId(context, uniqueID ?: "")
        }
    }

    /**
     * Created on first access to SingletonHolder, which the JVM initialises once, so every
     * getInstance call returns the same object.
     */
    object SingletonHolder {
        val instance = MoengageHelps()
    }

    companion object{
        fun getInstance() : MoengageHelps{
            return SingletonHolder.instance
        }
    }

}
