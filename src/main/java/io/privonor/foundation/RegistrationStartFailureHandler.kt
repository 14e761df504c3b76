/*
 * Failure callback for registration start. It logs a warning tagged for registration and passkey
 * with the HTTP error, then forwards the error unchanged.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class RegistrationStartFailureHandler(
    private val dependencies: Dependencies,
    private val onFailure: RegistrationStartFailureHandler2
) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        logError(error)
        onFailure(error)
    }

    private fun logError(error: HttpError) {
        // Nothing is logged when the logger is null, but onFailure still runs.
        dependencies.logger?.warn("Registration start failed")
            ?.withTag(LogTags.TAG_REGISTRATION, LogTags.TAG_PASSKEY)
            ?.withError(error)
            ?.log()
    }
}
