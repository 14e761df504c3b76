package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeDeeplinkListener
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Forwards to the wrapped listener, then stops the open's timer, marked as an error only on
 * onError (as CampaignCallbacks does for campaign requests).
 */
class DeeplinkListenerWrapper(
    val listener: PlaytimeDeeplinkListener,
    val timer: AsyncTimer
) : PlaytimeDeeplinkListener {

    override fun onOpened() {
        listener.onOpened()
        timer.finish()
    }

    override fun onError(error: PlaytimeResponseError) {
        listener.onError(error)
        timer.finish(error = true)
    }
}
