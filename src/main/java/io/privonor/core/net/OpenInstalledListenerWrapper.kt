package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeOpenInstalledCampaignListener
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Forwards to the wrapped listener, then stops the open's timer, marked as an error only on
 * onError.
 */
class OpenInstalledListenerWrapper(
    val timer: AsyncTimer,
    val listener: PlaytimeOpenInstalledCampaignListener
) : PlaytimeOpenInstalledCampaignListener {

    override fun onOpened() {
        listener.onOpened()
        timer.finish()
    }

    override fun onError(error: PlaytimeResponseError) {
        listener.onError(error)
        timer.finish(error = true)
    }
}
