/*
 * Wraps an HTTP error from the registration start request in a PasskeyException, keeps the
 * HttpError as its cause and passes it to onFailure.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError
import io.privonor.passkey.PasskeyException

class RegistrationStartFailureHandler2(
    private val onFailure: (PasskeyException) -> Unit,
) : (HttpError) -> Unit {
    override fun invoke(
        error: HttpError
    ) {
        onFailure(
            PasskeyException(
                "Registration start request failed",
                cause = error
            )
        )
    }
}
