/*
 * Makes each incoming Exception the cause of a new PasskeyException and hands that to the error
 * gate.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class PasskeyExceptionForwarder(
    private val callback: PasskeyErrorGate,
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback(PasskeyException(cause = e))
    }
}
