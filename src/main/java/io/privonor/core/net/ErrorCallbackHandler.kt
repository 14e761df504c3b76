/*
 * Wraps any exception as a PlaytimeResponseError and passes it to the deeplink listener's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ErrorCallbackHandler(
    private val listener: DeeplinkListenerWrapper
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        listener.onError(PlaytimeResponseError(error))
    }
}
