/*
 * Bridges a successful registration start request to the system credential prompt. It logs the
 * request JSON and RewardsConnect id. It then calls launchRegistrationFlow with a finish handler
 * and a failure handler, both built for this one registration.
 */
package io.privonor.foundation

import android.app.Activity

import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException

internal class RegistrationStartedHandler(
    private val client: PasskeyClientImpl,
    private val activity: Activity,
    private val onPasskeyCreated: (PasskeyData) -> Unit,
    private val username: String?,
    private val onSuccess: (Any) -> Unit,
    private val onFailure: (PasskeyException) -> Unit,
) : (RegistrationRequest) -> Unit {
    override fun invoke(registration: RegistrationRequest) {
        client.logger?.trace("Registration started successfully. Creating credential...")
            ?.withTag(LogTags.TAG)?.withData("Request", registration.requestJson)
            ?.withData("RewardsConnectUUID", registration.rewardsConnectId)?.log()

        // Both handlers receive the same registration, so the finish request and the failure log
        // refer to the request the prompt was shown for. Only the finish stage needs username,
        // onPasskeyCreated and onSuccess.
        PasskeyClientImpl.launchRegistrationFlow(
            client = client,
            activity = activity,
            registration = registration,
            finishHandler = RegistrationFinishHandler(
                client = client,
                registration = registration,
                onPasskeyCreated = onPasskeyCreated,
                username = username,
                onSuccess = onSuccess,
                onFailure = onFailure,
            ),
            failureHandler = CreateCredentialFailureHandler(
                client = client,
                registration = registration,
                onFailure = onFailure,
            ),
        )
    }
}
