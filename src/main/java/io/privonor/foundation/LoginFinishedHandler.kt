/*
 * Final success step of login. It logs the finish message at trace level under the login tag, then
 * passes the same LoginFinish to the caller's onSuccess.
 */
package io.privonor.foundation

import io.privonor.passkey.LoginFinish

internal class LoginFinishedHandler(
    private val service: PasskeyClientImpl,
    private val onSuccess: (LoginFinish) -> Unit,
) : (LoginFinish) -> Unit {
    override fun invoke(finish: LoginFinish) {
        service.logger?.trace("Login finished successfully.")
            ?.withTag(LogTags.LOGIN)
            ?.withData("Message", finish.message)
            ?.log()
        onSuccess(finish)
    }
}
