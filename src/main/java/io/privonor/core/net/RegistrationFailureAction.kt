/*
 * Wraps the failure report as a no-argument action, so the holder can run the listener's onFailure
 * later, with the error fixed when the action was built.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

/** Tells the registration listener that registration failed, and why. */
internal class RegistrationFailureAction(
    private val listener: RewardsConnectRegistrationListener,
    private val error: RewardsConnectRegistrationFailureException
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(error)
    }
}
