/*
 * For a failed login-finish call, logs a warning tagged SDK and PASSKEY when a logger exists, then
 * always passes the error to onError.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class LoginFinishFailureHandler(
    private val client: Dependencies,
    private val onError: LoginFinishErrorMapper,
) : (HttpError) -> Unit {
    override fun invoke(e: HttpError) {
        client.logger?.warn("Login finish failed")
            ?.withTag(LogTags.SDK, LogTags.PASSKEY)
            ?.withError(e)
            ?.log()
        onError(e)
    }
}
