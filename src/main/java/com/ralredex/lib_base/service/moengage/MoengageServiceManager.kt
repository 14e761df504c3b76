/*
 * Offers a process-wide facade that forwards each call to whichever IMoengageService
 * implementation the component framework's ServiceManager resolves at that moment. The
 * implementation is looked up on every call rather than cached, so a provider registered after the
 * facade exists is still reached. When none is registered, each call does nothing and newCardCount
 * returns 0. Arguments pass through unchanged, so null handling rests with the implementation,
 * except in newCardCount, which handles a null context itself.
 */
package com.ralredex.lib_base.service.moengage

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import com.xiaojinzi.component.impl.service.ServiceManager
import com.ralredex.lib_base.bean.UserBaseInfo
import com.ralredex.lib_base.callback.MoePushMessageCallback

class MoengageServiceManager {

    /**
     * Holder-object idiom: the nested object is initialized on first access to manager, and JVM
     * class initialization creates the single instance once, even under concurrent first calls.
     */
    private object SingletonHolder {
        val manager: MoengageServiceManager = MoengageServiceManager()
    }

    companion object {
        @JvmStatic
        fun getInstance(): MoengageServiceManager = SingletonHolder.manager
    }

    fun newCardCount( context: Context?): Long {
        // The interface method takes a non-null Context, so a null one is answered with 0 here
        // before any lookup.
        if(context==null){
            return 0
        }
        var providerImpl = ServiceManager.get(IMoengageService::class.java)
        // Both a missing provider and a null result from the safe call collapse to 0 through the
        // elvis operator.
        return providerImpl?.newCardCount(context)?:0
    }

    fun trackADID(context: Context?){
        var providerImpl = ServiceManager.get(IMoengageService::class.java)
        providerImpl?.moengageSdkTrackADID(context)
    }


    fun pushPermissionResponse( context: Context?, isGranted:Boolean){
        var providerImpl = ServiceManager.get(IMoengageService::class.java)
        providerImpl?.pushPermissionResponse(context,isGranted)
    }

    fun trackEventNew( context: Context?, eventName: String?,additionalInfo:Map<String, Any?>?){
        var providerImpl = ServiceManager.get(IMoengageService::class.java)
        providerImpl?.trackEvent(context,eventName,additionalInfo)
    }

    fun onConfigurationChanged(newConfig: Configuration?){
        ServiceManager.get(IMoengageService::class.java)?.onConfigurationChanged(newConfig)
    }

    fun createMoengageUniqueID(context: Context?, uniqueID: String?){
        ServiceManager.get(IMoengageService::class.java)?.createMoengageUniqueID(context,uniqueID)
    }

    fun trackAppStatus(context: Context?, lastCountryCode: String?){
        ServiceManager.get(IMoengageService::class.java)?.trackAppStatus(context,lastCountryCode)
    }

    fun trackUserBaseInfo(context: Context?, bean: UserBaseInfo?){
        ServiceManager.get(IMoengageService::class.java)?.trackUserBaseInfo(context,bean)
    }

    fun logoutNotify(context: Context?){
        ServiceManager.get(IMoengageService::class.java)?.logoutNotify(context)
    }


    fun initMoengageSdk(application: Application?, workId: String?, smallIcon: Int, largeIcon:Int){
        ServiceManager.get(IMoengageService::class.java)?.initMoengageSdk(application, workId,smallIcon,largeIcon)
    }

    fun registerMoePushMessageCallback(callback: MoePushMessageCallback?){
        ServiceManager.get(IMoengageService::class.java)?.registerMoePushMessageCallback(callback)
    }


    fun unRegisterMoePushMessageCallback(){
        ServiceManager.get(IMoengageService::class.java)?.unRegisterMoePushMessageCallback()
    }

    fun passPushToken( context: Context?, fcmToken: String?){
        ServiceManager.get(IMoengageService::class.java)?.passPushToken(context,fcmToken)
    }

    fun showInApp(context: Context?){
        ServiceManager.get(IMoengageService::class.java)?.showInApp(context)
    }

}
