/*
 * Forwards an exception to a session's listener as a PlaytimeResponseError, then finishes the
 * session timer with true.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ErrorCallback(val session: CampaignCallbacks) : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        session.listener.onError(
            PlaytimeResponseError(
                e
            )
        )
        session.timer.finish(true)
    }
}
