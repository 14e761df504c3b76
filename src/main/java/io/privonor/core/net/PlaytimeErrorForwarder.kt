package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Forwards an error to the failed callback function
 * of the [OpenInstalledListenerWrapper].
 */
internal class PlaytimeErrorForwarder(
    private val listener: OpenInstalledListenerWrapper
) : (Exception) -> Unit {
    /**
     * The exception is passed unchanged as the throwable of a PlaytimeResponseError to onError.
     */
    override fun invoke(error: Exception) {
        listener.onError(
            PlaytimeResponseError(
                throwable = error
            )
        )
    }
}
