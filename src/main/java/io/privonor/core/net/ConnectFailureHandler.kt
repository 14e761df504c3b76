/*
 * Reports a Rewards Connect registration failure by wrapping the listener and exception in a
 * ConnectFailureEvent and passing it to the shared executor scope's ui method.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutorScope
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

class ConnectFailureHandler(
    private val listener: RewardsConnectRegistrationListener
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        val event = ConnectFailureEvent(listener, error)
        (ExecutorProvider.executorScope.value as JoExecutorScope).ui(event)
    }
}
