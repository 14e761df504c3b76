package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.logger.JoeLogger
import io.privonor.passkey.api.LoginStartResponse

/**
 * Handles a successful login start response.
 *
 * @property state Shared [Dependencies] providing the logger.
 * @property callback Handler for [LoginOffer]
 */
internal class LoginStartHandler(
    private val state: Dependencies,
    private val callback: LoginStartedHandler
) : (Response<*>) -> Unit {

    /**
     * Handles the login start response.
     *
     * Trigger [callback] with parsed response.
     *
     * @param response The raw [Response] from the login start call.
     */
    override fun invoke(response: Response<*>) {
        // When there is no logger, the safe calls skip logging entirely.
        state.logger?.trace("Successfully called login start")?.withTag(LogTags.TAG_NAME, LogTags.TAG_VALUE)?.log()

        // Unchecked cast. A body of any other type throws ClassCastException before the callback
        // runs.
        val payload = response.body as LoginStartResponse
        callback(
            LoginOffer(
                requestJson = payload.options.request, sessionId = payload.sessionId
            )
        )
    }
}
