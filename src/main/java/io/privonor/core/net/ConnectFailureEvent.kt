package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

/** Tells the registration listener of a failure, with the failure as its cause. */
internal class ConnectFailureEvent(
    private val listener: RewardsConnectRegistrationListener,
    private val error: Exception
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(RewardsConnectRegistrationFailureException(error))
    }
}
