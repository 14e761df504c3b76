/*
 * Handles a failed credential fetch during login. It logs the error with the offer's request JSON
 * under the login tag, then passes the same exception to the caller's failure callback.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class CredentialErrorHandler(
    private val service: PasskeyClientImpl,
    private val loginOffer: LoginOffer,
    private val onFailure: (PasskeyException) -> Unit,
) : (PasskeyException) -> Unit {
    override fun invoke(exception: PasskeyException) {
        service.logger?.error("Getting credential failed")
            ?.withTag(LogTags.LOGIN)
            ?.withData("Request", loginOffer.requestJson)
            ?.withError(exception)
            ?.log()
        onFailure(exception)
    }
}
