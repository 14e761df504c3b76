/*
 * Defines the operations a pluggable engagement-SDK provider must offer: SDK setup, user identity
 * and attributes, event tracking, push token, permission and message callbacks, in-app display and
 * a card count. Every reference-typed parameter is nullable except newCardCount's context, so
 * implementations must accept null input.
 */
package com.ralredex.lib_base.service.moengage

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import androidx.annotation.DrawableRes

import com.ralredex.lib_base.bean.UserBaseInfo
import com.ralredex.lib_base.callback.MoePushMessageCallback

interface IMoengageService {

    fun trackAppStatus(context: Context?, lastCountryCode: String?)

    fun logoutNotify(context: Context?)

    fun onConfigurationChanged(newConfig: Configuration?)

    fun initMoengageSdk(application: Application?,workId:String?,@DrawableRes smallIcon: Int,@DrawableRes largeIcon:Int)

    fun createMoengageUniqueID(context: Context?, uniqueID: String?)

    fun trackEvent(context: Context?, eventName: String?, additionalInfo: Map<String, @JvmSuppressWildcards Any?>?)

    fun trackUserBaseInfo(context: Context?, bean: UserBaseInfo?)

    fun registerMoePushMessageCallback(callback: MoePushMessageCallback?)

    fun unRegisterMoePushMessageCallback()

    fun pushPermissionResponse(context: Context?, isGranted:Boolean)

    fun moengageSdkTrackADID(context: Context?)

    fun passPushToken(context: Context?, fcmToken: String?)

    fun newCardCount(context: Context): Long

    fun showInApp(context: Context?)

}
