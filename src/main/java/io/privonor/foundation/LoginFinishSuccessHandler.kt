/*
 * Traces a successful login-finish call, casts the response body to LoginFinishResponse, and hands
 * its message and rewardsConnectId to the callback as a LoginFinish. A null body or one of another
 * type makes the cast throw.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.LoginFinish

internal class LoginFinishSuccessHandler(
    private val client: Dependencies,
    private val callback: LoginFinishedHandler,
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        client.logger?.trace("Successfully called login finish")
            ?.withTag(LogTags.SDK, LogTags.PASSKEY)
            ?.log()
        val body = response.body as io.privonor.passkey.api.LoginFinishResponse
        callback.invoke(
            LoginFinish(
                message = body.message,
                rewardsConnectId = body.rewardsConnectId,
            ),
        )
    }
}
