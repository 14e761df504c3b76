/*
 * Handles a failed passkey login by reporting the error under the PASSKEY tag and then starting
 * passkey registration for the same activity, user ID and email. Any UUID stored from an earlier
 * passkey is reused. PasskeyCreatedHandler saves the created passkey, and the listener is passed
 * to the finish and failure handlers.
 */
package io.privonor.core.net

import android.app.Activity

internal class RegisterAfterLoginFailure(
    private val passkeyRepository: PasskeyDependencies,
    private val activity: Activity,
    private val userId: String,
    private val email: String,
    private val callbacks: LoginRegistrationListener,
) : (Exception) -> Unit {
    override fun invoke(loginError: Exception) {
        ErrorReporter.report(
            logger.value.trace(message = "User login attempt failed. Falling back to registration..."),
            logTag = arrayOf(LogTags.PASSKEY),
            throwable = loginError,
        )
        passkeyRepository.passkey.register(
            activity = activity,
            userId = userId,
            email = email,
            uuid = passkeyRepository.passkeyHolder.passkeyData?.uuid,
            onPasskeyCreated = PasskeyCreatedHandler(passkeyRepository),
            onRegisterFinish = RegistrationSuccessHandler(passkeyRepository, callbacks),
            onError = RegistrationFailureHandler(callbacks),
        )
    }
}
