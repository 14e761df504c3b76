package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeOpenStoreListener
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Forwards to the wrapped listener, then stops the store open's timer, marked as an error only on
 * onError.
 */
class OpenStoreListenerWrapper(
    val listener: PlaytimeOpenStoreListener,
    val timer: AsyncTimer
) : PlaytimeOpenStoreListener {

    override fun onOpened() {
        listener.onOpened()
        timer.finish()
    }

    override fun onError(error: PlaytimeResponseError) {
        listener.onError(error)
        timer.finish(error = true)
    }
}
