/*
 * Handles the user declining login onboarding by storing true under "iaf", dispatching a user
 * event, and failing every pending listener with one shared cancellation exception. It then clears
 * the listeners and dismisses the bottom sheet.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException

internal class LoginDeclinedHandler(private val session: RewardsConnectRegistrationManager, private val activity: Activity) : () -> Unit {

    override fun invoke() {
        session.authenticationFinishedHolder.storage.set("iaf", true)
        val event = PlaytimeEvent2("playtime_login_onboarding_declined", EventSource.USER)
        session.eventManager.dispatchEvent(activity, event)
        val exception = Exception("User cancelled.")
        val failure = RewardsConnectRegistrationFailureException(exception)
        for (listener in session.pendingListeners) {
            listener.onFailure(failure)
        }
        // The list is emptied after notifying so these listeners are not failed again later.
        session.pendingListeners.clear()
        session.dismissBottomSheet()
    }
}
