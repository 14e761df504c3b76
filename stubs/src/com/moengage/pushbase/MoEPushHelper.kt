// Stand-in for the engagement SDK's push helper: it tells the SDK's messages apart, keeps the
// click listener and the permission state, and makes the default notification channel.
package com.moengage.pushbase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.moengage.pushbase.push.PushMessageListener

class MoEPushHelper private constructor() {
    var messageListener: PushMessageListener = PushMessageListener()
        private set
    var isPermissionGranted: Boolean = false
        private set

    fun registerMessageListener(listener: PushMessageListener) {
        messageListener = listener
    }

    /** A message of this SDK carries push_from = moengage. */
    fun isFromMoEngagePlatform(payload: Map<String, String>): Boolean =
        payload["push_from"].equals("moengage", ignoreCase = true)

    fun pushPermissionResponse(context: Context, isGranted: Boolean) {
        isPermissionGranted = isGranted
    }

    fun setUpNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            manager.createNotificationChannel(
                NotificationChannel("moe_default_channel", "General", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    companion object {
        private val sharedInstance by lazy { MoEPushHelper() }

        @JvmStatic
        fun getInstance(): MoEPushHelper = sharedInstance
    }
}
