/*
 * Adapts an Exception callback to a deeplink listener by wrapping each exception in a
 * PlaytimeResponseError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ErrorForwarder(private val listener: DeeplinkListenerWrapper) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        listener.onError(PlaytimeResponseError(error))
    }
}
