/*
 * Wraps a campaigns listener so that each error or received response is passed to that listener
 * first. The shared AsyncTimer is then finished, and it is marked as an error only on the error
 * path.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeCampaignsListener
import io.privonor.sdk.studio.PlaytimeCampaignsResponse
import io.privonor.sdk.studio.PlaytimeResponseError

class CampaignCallbacks(
    val listener: PlaytimeCampaignsListener,
    val timer: AsyncTimer
) : PlaytimeCampaignsListener {

    override fun onError(error: PlaytimeResponseError) {
        this.listener.onError(error)
        timer.finish(error = true)
    }

    override fun onReceived(response: PlaytimeCampaignsResponse) {
        this.listener.onReceived(response)
        timer.finish()
    }
}
