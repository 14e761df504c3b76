// Stand-in for the engagement SDK's push callbacks; an app overrides what it handles.
package com.moengage.pushbase.push

import android.app.Activity
import android.os.Bundle

open class PushMessageListener {
    /** True when the app handled the click itself. */
    open fun onNotificationClick(activity: Activity, payload: Bundle): Boolean = false
}
