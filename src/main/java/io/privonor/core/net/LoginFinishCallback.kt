/*
 * Adapts a login-finished callback to the success notifier and ignores the LoginFinish payload.
 */
package io.privonor.core.net

import io.privonor.passkey.LoginFinish

internal class LoginFinishCallback(
    private val onLoginSuccess: LoginSuccessNotifier
) : (LoginFinish) -> Unit {
    override fun invoke(loginFinish: LoginFinish) {
        onLoginSuccess.invoke()
    }
}
