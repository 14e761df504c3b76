// Stand-in for the engagement SDK's in-app API: no campaign server exists here, so there is never
// a campaign to show; calls are counted on the helper.
package com.moengage.inapp

import android.content.Context

class MoEInAppHelper private constructor() {
    var showRequests: Int = 0
        private set

    fun showInApp(context: Context) {
        showRequests++
    }

    fun showNudge(context: Context) {
        showRequests++
    }

    fun onConfigurationChanged() = Unit

    companion object {
        private val sharedInstance by lazy { MoEInAppHelper() }

        @JvmStatic
        fun getInstance(): MoEInAppHelper = sharedInstance
    }
}
