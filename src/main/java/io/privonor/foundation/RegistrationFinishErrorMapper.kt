/*
 * Turns an HTTP error from the registration-finish request into a PasskeyException built from a
 * fixed message and that error.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError
import io.privonor.passkey.PasskeyException

class RegistrationFinishErrorMapper(
    private val onFailure: (PasskeyException) -> Unit,
) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        onFailure(PasskeyException("Registration finish request failed", e))
    }
}
