/*
 * Wraps a failure in PlaytimeResponseError, reports it to the callbacks' listener, and then
 * finishes the callbacks' timer with true.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ErrorForwarder2(
    private val listener: CampaignCallbacks
) : Function1<Exception, Unit> {
    override fun invoke(e: Exception) {
        val callbacks = listener
        val responseError = PlaytimeResponseError(e)
        callbacks.listener.onError(responseError)
        callbacks.timer.finish(true)
    }
}
