/*
 * Logs a failed credential creation with the request JSON and RewardsConnect id, then passes the
 * same exception on to the caller's failure callback.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class CreateCredentialFailureHandler(
    private val client: PasskeyClientImpl,
    private val registration: RegistrationRequest,
    private val onFailure: (PasskeyException) -> Unit,
) : (PasskeyException) -> Unit {
    override fun invoke(exception: PasskeyException) {
        client.logger?.error("Creating credential failed")?.withTag(LogTags.TAG)
            ?.withData("Request", registration.requestJson)
            ?.withData("RewardsConnectUUID", registration.rewardsConnectId)?.withError(exception)
            ?.log()
        // This still runs when client.logger is null, because the safe calls skip the whole
        // logging chain.
        onFailure(exception)
    }
}
