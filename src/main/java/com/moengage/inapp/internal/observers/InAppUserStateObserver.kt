/*
 * Forwards user logout state changes to the in-app controller that belongs to one SDK instance.
 * The controller is looked up on each event, so the observer holds only the context and instance
 * it was built with.
 */
package com.moengage.inapp.internal.observers

import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.state.State
import com.moengage.core.internal.notifier.state.UserStateData
import com.moengage.core.internal.notifier.state.UserStateObserver
import com.moengage.inapp.internal.InAppInstanceProvider

class InAppUserStateObserver(private val context: Context, private val sdkInstance: SdkInstance) :
    UserStateObserver {

    private val tag = "InApp_8.7.1_InAppUserStateObserver"

    override fun onStateChange(data: UserStateData) {
        sdkInstance.logger.log { "$tag onStateChange(): data: $data" }
        // Only the two logout states are acted on; every other state is logged above and then
        // ignored.
        when (data.state) {
            State.LOGOUT_STARTED -> {
                InAppInstanceProvider.getControllerForInstance(sdkInstance)
                    .onLogout(context)
            }
            State.LOGOUT_COMPLETED -> {
                InAppInstanceProvider.getControllerForInstance(sdkInstance)
                    .onLogoutComplete(context)
            }
            else -> {}
        }
    }
}
