/*
 * Final success step of registration. It logs the server message and the registration's
 * rewards-connect ID under the registration tag, then reports success.
 */
package io.privonor.foundation

internal class RegistrationFinishedHandler(
    private val service: PasskeyClientImpl,
    private val registration: Registration,
    private val onSuccess: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(message: String) {
        service.logger?.trace("Registration finished successfully.")
            ?.withTag(LogTags.REGISTRATION)
            ?.withData("RewardsConnectUUID", registration.rewardsConnectId)
            ?.withData("Message", message)
            ?.log()
        // The caller receives a fixed text, not the server message.
        onSuccess("User was successfully registered.")
    }
}
