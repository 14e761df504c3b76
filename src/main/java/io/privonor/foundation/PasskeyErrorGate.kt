/*
 * Forwards a passkey error to the action only when the debouncer's dispose() returns true;
 * otherwise the error is dropped.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class PasskeyErrorGate(
    private val condition: ActivityDebouncer,
    private val action: (PasskeyException) -> Unit,
) : (PasskeyException) -> Unit {
    override fun invoke(e: PasskeyException) {
        if (condition.dispose()) {
            action(e)
        }
    }
}
