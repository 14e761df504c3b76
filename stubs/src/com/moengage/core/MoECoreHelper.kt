// Stand-in for the engagement SDK's core helpers: the user state lives in the default instance.
package com.moengage.core

import android.content.Context
import com.moengage.core.internal.SdkInstanceManager

object MoECoreHelper {
    /** Forgets the identified user and their attributes. */
    @JvmStatic
    fun logoutUser(context: Context) {
        SdkInstanceManager.getDefaultInstance()?.userAttributes?.clear()
    }
}

object MoESdkStateHelper {
    @JvmStatic
    fun enableAdIdTracking(context: Context) {
        SdkInstanceManager.getDefaultInstance()?.userAttributes?.put("adIdTracking", true)
    }
}

/** Attributes of a tracked event. */
class Properties {
    val attributes: MutableMap<String, Any?> = LinkedHashMap()
    var isInteractive: Boolean = true
        private set

    fun addAttribute(name: String, value: Any?): Properties = apply { attributes[name] = value }

    fun setNonInteractive(): Properties = apply { isInteractive = false }
}
