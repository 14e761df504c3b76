/*
 * Wraps any Exception as the cause of a new PasskeyException and passes it through the error gate.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class PasskeyExceptionCallback(private val callback: PasskeyErrorGate) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback(PasskeyException(cause = e))
    }
}
