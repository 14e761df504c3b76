/*
 * Success callback for registration start that turns the response body into a RegistrationRequest
 * and hands it on. The trace log is written first, so it appears even if reading the body then
 * fails.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.api.RegistrationStartResponse

internal class RegistrationStartSuccessHandler(
    private val dependencies: Dependencies,
    private val onSuccess: RegistrationStartedHandler
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        logSuccess()
        // Throws if the body is null or not a RegistrationStartResponse, and onSuccess is then not
        // called.
        val body = response.body as RegistrationStartResponse
        // Arguments in order: the username from body.data, the response id, userId and password.
        val userParameters = RegistrationRequest(
            body.data.username,
            body.id,
            body.userId,
            body.password
        )
        onSuccess(userParameters)
    }

    private fun logSuccess() {
        dependencies.logger?.trace("Successfully called registration start")
            ?.withTag(LogTags.TAG_REGISTRATION, LogTags.TAG_PASSKEY)
            ?.log()
    }
}
