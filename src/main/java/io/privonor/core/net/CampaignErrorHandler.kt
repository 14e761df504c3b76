/*
 * Turns any exception into a PlaytimeResponseError for the wrapped listener and then finishes the
 * shared timer as failed, as CampaignCallbacks.onError does.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class CampaignErrorHandler(
    private val listener: CampaignCallbacks
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {

        listener.listener.onError(PlaytimeResponseError(error))
        listener.timer.finish(error = true)
    }
}
