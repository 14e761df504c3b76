/*
 * Handles a successful registration by logging a debug line tagged for rewards connect with the
 * passkey UUID, then notifying the listener.
 */
package io.privonor.core.net

internal class RegistrationSuccessHandler(
    private val registrationState: PasskeyDependencies,
    private val listener: LoginRegistrationListener
) : (String) -> Unit {
    override fun invoke(jwt: String) {
        LoggerHolder.logger.value.debug("User was successfully registered.")
            .withTag(AppLogTags.rewardsConnect)
            .withData("RewardsConnectUUID" to registrationState.passkeyHolder.passkeyData?.uuid)
            .log()
        listener.onSuccess()
    }
}
