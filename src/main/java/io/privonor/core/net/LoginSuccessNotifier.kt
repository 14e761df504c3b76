/*
 * When invoked, logs the successful login and then calls the listener's onSuccess.
 */
package io.privonor.core.net

internal class LoginSuccessNotifier(val callback: LoginRegistrationListener) : () -> Unit {

    override fun invoke() {
        LoggerHolder.logger.debug("User was successfully logged in.").withTag(LogTags.login).log()
        callback.onSuccess()
    }
}
