/*
 * Static helpers around the main screen. They build and inspect launch intents, copy push extras
 * and partner deep-link parameters from an incoming intent into app-wide state, and refresh the
 * bottom panel of a ContentFragment. They also reset cached timestamps and start the welcome or
 * logged-out screens. buildNewIntent is the shared piece: mainStartUnLogin and
 * LoginUtil.goToActivity both use it so the next screen gets only the current intent's data and a
 * VIEW action. Where a method takes a nullable intent, activity, fragment or application, a null
 * one means it does nothing, returns false or returns an empty Intent.
 */
package com.ralredex.ebike.mvvm.ui.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.ButtonInfo
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.global.SchemeRouteHelp
import com.ralredex.ebike.manager.AppManager
import com.ralredex.ebike.manager.ButtonBgManager
import com.ralredex.ebike.mvp.login.UnLoginNewActivity
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.mvp.welcome.WelcomeActivity
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.cache.DataCacheManager

class MainHelp {

    companion object {

        /**
         * 返回原Intent，为空时返回新的Intent
         */
        @JvmStatic
        fun buildIntent(originIntent : Intent?) : Intent{
            return originIntent ?: Intent()
        }

        /**
         * 使用新的Intent，只带上原Intent的data
         */
        @JvmStatic
        fun buildNewIntent(originIntent : Intent?) : Intent{
            val intent = Intent()
            // Extras, flags and component from the original intent are not carried over. An
            // original with no data gives a bare Intent with no action.
            if(originIntent !=null ){
                val data = originIntent.data
                if (data != null) {
                    intent.data = data
                    intent.action = Intent.ACTION_VIEW
                }
            }
            return intent
        }

        /**
         *  是否启动一次新的Intent
         */
        @JvmStatic
        fun needBuildIntent(intent : Intent?) : Boolean{
            if(intent!=null){
                val action = intent.action
                val data = intent.data
                // Example: an intent with ACTION_VIEW and data gives true. The same intent
                // reopened from recents has FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY set, so it gives
                // false. Any other action, or null data, also gives false.
                if(Intent.ACTION_VIEW == action && data!=null && !isLaunchFromHistory(intent))
                    return true
            }
            return false
        }

        /**
         * 是否为ACTION_VIEW类型
         */
        @JvmStatic
        fun actionView(intent : Intent?) : Boolean{
            return if(intent!=null && !TextUtils.isEmpty(intent.action))
                Intent.ACTION_VIEW == intent.action
            else
                false
        }

        /**
         * 清除当前的额外信息
         */
        @JvmStatic
        fun clearExtraData(activity : BaseActivity?)
        {
            // The activity's intent is changed in place: its data is set to null and then each
            // extra key is removed. Later reads of activity.intent see neither.
            val intent = activity?.intent
            intent?.data = null
            if (activity != null) {
                val intent = activity.intent
                if (intent != null) {
                    val extras = intent.extras
                    extras?.keySet()?.forEach { intent.removeExtra(it) }
                }
            }
        }


        /**
         * true表示从历史启动带的信息
         */
        @JvmStatic
        fun isLaunchFromHistory(intent: Intent?) : Boolean{
            // Tests the single flag bit with a mask, so other flags set on the intent do not
            // change the result.
            return if(intent !=null)
                (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
            else
                false
        }

        @JvmStatic
        fun refreshReserveTime(contentFragment: ContentFragment?,time : String? , show : Boolean){
            contentFragment?.bottomFrameLayout?.updateUnlockStatusText(time,show)
        }

        @JvmStatic
        fun refreshTempTime(contentFragment: ContentFragment?,time : String? , show : Boolean){
            contentFragment?.bottomFrameLayout?.updateUnlockHintText(time,show)
        }

        @JvmStatic
        fun refreshUnlockBg(contentFragment: ContentFragment?,buttonInfo: ButtonInfo?){
            if(buttonInfo!=null) {
                // ButtonBgManager's shared buttonInfo is set before refreshUnlock, so the refresh
                // can read the new value. A null buttonInfo leaves both the shared value and the
                // view unchanged.
                ButtonBgManager.instance.buttonInfo = buttonInfo
                contentFragment?.bottomFrameLayout?.refreshUnlock()
            }
        }

        @JvmStatic
        fun saveExternalData(intent : Intent?){
            if(intent!=null){
                // The push extras are read before the deep link. The two readers work on separate
                // parts of the intent: extras and data.
                saveExternalFcmData(intent)
                saveExternalSBSData(intent)
            }

        }

        @JvmStatic
        fun saveExternalSBSData(intent : Intent){
            try {
                val data = intent.data
                if (data != null) {
                    val scheme = data.scheme
                    L.e("request_link","deepLink ---------------> scheme:$scheme")
                    // An empty scheme stops parsing. An empty host or path is replaced by a
                    // placeholder that is used only in logging and can never equal "partner" or
                    // the partner path.
                    if(TextUtils.isEmpty(scheme))
                        return
                    var host = data.host
                    if(TextUtils.isEmpty(host))
                        host = "unKnowHost"
                    L.e("request_link","deepLink ---------------> host:$host")
                    var path = data.path
                    if(TextUtils.isEmpty(path))
                        path = "unKnowPath"
                    L.e("request_link","deepLink ---------------> path:$path")
                    // Example: scheme "sampleride", host "partner", query pid=7 passes, and
                    // routeToSBSBackFlow gets "7" with a null puid. The https scheme with path
                    // "/pub/sampleride/partner" and any host also passes.
                    if(("https" == scheme || "sampleridinternal" == scheme || "sampleride" == scheme) && ("/pub/sampleride/partner"==path || "partner"==host)){
                        val pid = data.getQueryParameter("pid")
                        L.e("request_link","deepLink ---------------> pid:$pid")
                        val puid = data.getQueryParameter("puid")
                        L.e("request_link","deepLink ---------------> puid:$puid")
                        SchemeRouteHelp.routeToSBSBackFlow(pid,puid,null)
                    }
                }
            }catch (e : Exception){
                // Any exception from parsing or routing is logged and swallowed, so the caller
                // goes on.
                L.e("request_link","deepLink ---------------> 解析异常:$e")
            }

        }


        @JvmStatic
        fun saveExternalFcmData(intent : Intent){
            val bundleExtra = intent.extras
            //有可能为null
            if(bundleExtra!=null){
                for (key in bundleExtra.keySet()) {
                    // Bundle.getString gives null for values that are not strings, so such extras
                    // are logged as null.
                    L.e("request_link_fcm","Key: $key Value: ${bundleExtra.getString(key)}")
                }
                val pushType = bundleExtra.getString("type")
                L.e("request_link_fcm","fcm ---------------> 消息类型:$pushType")
                // The "type" and "url" values are stored on AppManager even when they are null,
                // replacing whatever was stored before.
                AppManager.getInstance().setPushType(pushType)
                val pushUrl = bundleExtra.getString("url")
                L.e("request_link_fcm","fcm ---------------> 消息网页连接:$pushUrl")
                AppManager.getInstance().setPushUrl(pushUrl)
            }
        }

        /**
         * Only logs the same extras and deep-link parts that the save methods read. It stores
         * nothing.
         */
        @JvmStatic
        fun loglog(intent : Intent?) {
            //参数
            if(intent!=null){
                val bundleExtra = intent.extras
                //有可能为null
                if(bundleExtra!=null){
                    for (key in bundleExtra.keySet()) {
                        L.e("request_link_fcm_log","Key: $key Value: ${bundleExtra.getString(key)}")
                    }
                    val pushType = bundleExtra.getString("type")
                    L.e("request_link_fcm_log","fcm ---------------> 消息类型:$pushType")
                    val pushUrl = bundleExtra.getString("url")
                    L.e("request_link_fcm_log","fcm ---------------> 消息网页连接:$pushUrl")
                }
            }

            if (intent !=null){
                val data = intent.data
                if (data != null) {
                    val scheme = data.scheme
                    L.e("request_link_fcm_log","deepLink ---------------> scheme:$scheme")
                    val host = data.host
                    L.e("request_link_fcm_log","deepLink ---------------> host:$host")
                    val path = data.path
                    L.e("request_link_fcm_log","deepLink ---------------> path:$path")
                }
            }
        }

        @JvmStatic
        fun clearRefreshTime(activity: Activity?){
            if(activity!=null){
                // Both cached timestamps are set to -1.
                DataCacheManager.getInstance().putOpenBleTimeStamp(activity,-1)
                DataCacheManager.getInstance().putCheckAreaTimeStamp(activity,-1)
            }
        }

        @JvmStatic
        fun mainStartWelcome(application: Application?, intent: Intent?){
            if(application !=null && intent!=null) {
                intent.setClass(application.applicationContext, WelcomeActivity::class.java)
                // Assigning flags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK, which
                // Android needs when starting an activity from an application context. The passed
                // intent itself is changed and reused.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                application.applicationContext.startActivity(intent)
            }
        }

        @JvmStatic
        fun mainStartUnLogin(activity : Activity?){
            if(activity!=null) {
                val intent = buildNewIntent(activity.intent)
                intent.setClass(activity, UnLoginNewActivity::class.java)
                activity.startActivity(intent)
            }
        }

        /**
         * 获取扫码解锁标记
         */
        @JvmStatic
        fun unlockAgain(intent : Intent?) : Boolean{
            if(intent !=null){
                // Reads the bundle that LoginUtil.goToActivity stores under "action_bundle_data".
                // A missing bundle or key gives false.
                val bundle = intent.getBundleExtra("action_bundle_data")
                if(bundle !=null){
                    return bundle.getBoolean("enter_qr_unlock",false)
                }
            }
            return false
        }

        @JvmStatic
        fun showEventEnter() : Boolean
        {
            val checkTreasureHuntingParkingFlg = AppConfigCacheData.newIstance().goldParkingFeature
            val checkGoldParkingFlag = AppConfigCacheData.newIstance().SBSLuckDraw
            val checkSBSRailFlag = AppConfigCacheData.newIstance().sbsRailFeature
            val checkLuckParkingFlag = AppConfigCacheData.newIstance().treasureHuntingParkingFeature
            val checkRewardParkingFlag = AppConfigCacheData.newIstance().rewardParkingFeature
            // True if any one of the five config flags is set.
            return checkTreasureHuntingParkingFlg || checkGoldParkingFlag || checkSBSRailFlag || checkLuckParkingFlag || checkRewardParkingFlag
        }


    }
}
