package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationListener

/** Tells the registration listener that registration succeeded. */
internal class RegistrationSuccessAction(
    private val listener: RewardsConnectRegistrationListener
) : () -> Unit {
    override fun invoke() {
        listener.onSuccess()
    }
}
