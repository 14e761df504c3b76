/*
 * Builds a response handler that logs a trace message, then gives onSuccess the message from the
 * response body.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.api.RegisterFinishResponse

private val RegistrationFinishSuccess = { registrationService: Dependencies, onSuccess: RegistrationFinishedHandler ->
    { response: Response ->
        registrationService.logger?.trace("Successfully called registration finish")?.withTag(LogTags.PASSKEY, LogTags.API)?.log()
        val body = response.body
        // The body must be a RegisterFinishResponse; any other type makes this cast throw a
        // ClassCastException.
        onSuccess((body as RegisterFinishResponse).message)
    }
}
