/*
 * Handles a failed passkey registration. It logs the error together with its exception, then
 * passes the listener a RewardsConnectRegistrationFailureException that wraps it.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyException
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException

internal class RegistrationFailureHandler(
    private val listener: LoginRegistrationListener
) : (PasskeyException) ->Unit {
    override fun invoke(e: PasskeyException) {
        LoggerHolder.logger.value.error("User registration failed.").withError(e).log()
        listener.onFailure(RewardsConnectRegistrationFailureException(e))
    }
}
