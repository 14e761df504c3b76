/*
 * Failure callback for login start. It logs a warning tagged for login and passkey with the HTTP
 * error, then passes the error on to the given mapper.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class LoginFailureHandler(
    private val dependencies: Dependencies,
    private val onFailure: LoginStartErrorMapper
) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        logError(error)
        onFailure(error)
    }

    private fun logError(error: HttpError) {
        // With a null logger the safe calls skip logging, and the error is still forwarded.
        dependencies.logger?.warn("Login start failed")
            ?.withTag(LogTags.TAG_LOGIN, LogTags.TAG_PASSKEY)
            ?.withError(error)
            ?.log()
    }
}
