/*
 * Builds an HttpError handler that logs a warning tagged PASSKEY and API, then passes the error to
 * onFailure.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

private val RegistrationFinishFailure = { registrationService: Dependencies, onFailure: RegistrationFinishErrorMapper ->
    { e: HttpError ->
        registrationService.logger?.warn("Registration finish failed")?.withTag(LogTags.PASSKEY, LogTags.API)?.withError(e)?.log()
        onFailure(e)
    }
}
