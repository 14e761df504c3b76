/*
 * Wraps a registration listener so each outcome goes to the delegate first and then ends the
 * timer. A failure ends it flagged as an error.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class TimedRegistrationListener(
    private val delegate: RewardsConnectListenerWrapper,
    private val timer: AsyncTimer
) : RewardsConnectRegistrationListener {
    override fun onFailure(e: RewardsConnectRegistrationFailureException) {
        delegate.onFailure(e)
        timer.finish(error = true)
    }

    override fun onSuccess() {
        delegate.onSuccess()
        timer.finish()
    }
}
