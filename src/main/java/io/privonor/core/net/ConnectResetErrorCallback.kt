/*
 * Reports a connect-reset failure to the listener, keeping only the error's message and not the
 * exception itself.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectResetFailureException
import io.privonor.sdk.connect.RewardsConnectResetListener

internal class ConnectResetErrorCallback(
    private val listener: RewardsConnectResetListener
) : Function1<Exception, Unit> {
    override fun invoke(error: Exception) {
        val onFailure = RewardsConnectResetFailureException(error.message)
        listener.onFailure(onFailure)
    }
}
