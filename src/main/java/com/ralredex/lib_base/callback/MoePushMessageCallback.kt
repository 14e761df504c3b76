/*
 * Receives a tapped push notification with the current activity and its payload bundle.
 */
package com.ralredex.lib_base.callback

import android.app.Activity
import android.os.Bundle

interface MoePushMessageCallback {
    fun onNotificationClick(activity: Activity?, payload: Bundle?)
}
