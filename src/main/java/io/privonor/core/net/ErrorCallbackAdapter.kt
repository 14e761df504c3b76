/*
 * Adapts an exception callback by wrapping each exception in PlaytimeResponseError and passing it
 * to the listener's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ErrorCallbackAdapter(private val errorListener: DeeplinkListenerWrapper) :
    (Exception) -> Unit {
    override fun invoke(it: Exception) {
        errorListener.onError(
            PlaytimeResponseError(
                it
            )
        )
    }
}
