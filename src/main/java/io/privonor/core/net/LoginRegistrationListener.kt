/*
 * Ends the login onboarding flow for a registration manager. On success or failure it records that
 * authentication finished, settles and clears the pending listeners, dispatches a user event and
 * dismisses the bottom sheet. When navigate is false it also shows a login notification with the
 * matching success or failure text.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class LoginRegistrationListener(
    private val owner: RewardsConnectRegistrationManager,
    private val activity: Activity,
    private val navigate: Boolean,
) : RewardsConnectRegistrationListener {

    override fun onSuccess() {
        with(owner) {
            authenticationStateHolder.also { holder ->
                holder.storage["iua"] = true
                holder.authenticated = true
            }
            authenticationFinishedHolder.storage["iaf"] = true
            pendingListeners.forEach { it.onSuccess() }
            // Clearing after the loop means each pending listener hears this result once and is
            // not reached by a later one.
            pendingListeners.clear()
            eventManager.dispatchEvent(
                activity,
                PlaytimeEvent2("playtime_login_screen_registration", EventSource.USER)
            )
            if (!navigate) {
                registrationNotificationManager.showLoginNotification(
                    activity,
                    OnboardingStrings.successTitle,
                    OnboardingStrings.successMessage
                )
            }
            dismissBottomSheet()
        }
    }

    override fun onFailure(e: RewardsConnectRegistrationFailureException) {
        with(owner) {
            // Failure clears the manager's visible flag and, unlike success, leaves the
            // authentication flags untouched.
            visible = false
            authenticationFinishedHolder.storage["iaf"] = true
            pendingListeners.forEach { it.onFailure(e) }
            pendingListeners.clear()
            eventManager.dispatchEvent(
                activity,
                PlaytimeEvent2("playtime_login_cancelled_by_the_user", EventSource.USER)
            )
            if (!navigate) {
                registrationNotificationManager.showLoginNotification(
                    activity,
                    OnboardingStrings.failureTitle,
                    OnboardingStrings.failureMessage
                )
            }
            dismissBottomSheet()
        }
    }
}
