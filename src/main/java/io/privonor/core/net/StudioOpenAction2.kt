/*
 * Opens the offerwall for an activity and reports the result to the listener, but refuses unless
 * the stored "i" flag is true.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

internal class StudioOpenAction2(
    private val activity: Activity,
    private val listener: DeeplinkListenerWrapper
) : () -> Unit {
    override fun invoke() {
        PlaytimeStudio.getPlaytimeStudioProvider().prepare()

        val shouldContinue = AppContextHolder
            .sharedPreferenceRepository.value
            .getValue("i", Boolean::class.java, false)
        // A missing value fails the same way as false, with TOS_NOT_GIVEN, and nothing is
        // launched.
        if (shouldContinue != true) {
            listener.onError(
                PlaytimeResponseError(
                    PlaytimeException.Errors.TOS_NOT_GIVEN.throwable
                )
            )
            return
        }

        // onOpened runs only if openOfferwall returns normally; an exception from either call goes
        // to onError.
        try {
            PlaytimeStudio.getPlaytimeStudioProvider()
                .deeplinkLauncher
                .value
                .openOfferwall(activity)
            listener.onOpened()
        } catch (ex: Exception) {
            listener.onError(PlaytimeResponseError(ex))
        }
    }
}
