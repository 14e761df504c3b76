/*
 * Wraps a registration listener so that its success and failure callbacks are handed to the shared
 * executor scope's ui method instead of running directly on the caller's thread.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RewardsConnectListenerWrapper(
    private val listener: RewardsConnectRegistrationListener
) : RewardsConnectRegistrationListener {

    override fun onSuccess() {
        ExecutorProvider.executorScope.value.ui(
            RegistrationSuccessAction(listener)
        )
    }

    override fun onFailure(e: RewardsConnectRegistrationFailureException) {
        ExecutorProvider.executorScope.value.ui(
            RegistrationFailureAction(listener, e)
        )
    }
}
