/*
 * Completes registration after the device has created a credential. It logs the step and tells the
 * caller a passkey exists. It then posts the credential response JSON to the registration finish
 * endpoint. A successful finish call is routed to RegistrationFinishedHandler; a failed one goes
 * through RegistrationFinishErrorMapper to onFailure. The finish call uses the same
 * RetryPolicy.exponential(3) as the start call.
 */
package io.privonor.foundation

import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.RegisterFinishResponse
import io.privonor.passkey.api.RegistrationFinishRequest
import io.privonor.utils.joshi.RawJson

internal class RegistrationFinishHandler(
    private val client: PasskeyClientImpl,
    private val registration: RegistrationRequest,
    private val onPasskeyCreated: (PasskeyData) -> Unit,
    private val username: String?,
    private val onSuccess: (Any) -> Unit,
    private val onFailure: (PasskeyException) -> Unit,
) : (String) -> Unit {
    override fun invoke(responseJson: String) {
        client.logger?.trace("Credential was created successfully. Calling Registration finish...")
            ?.withTag(LogTags.TAG)?.withData("RewardsConnectUUID", registration.rewardsConnectId)
            ?.withData("ResponseJson", responseJson)?.log()

        val passkeyData = PasskeyData(rewardsConnectUUID = registration.rewardsConnectId)
        // onPasskeyCreated fires before the finish request is even built, so the caller has
        // already been told about the passkey if the finish call later fails.
        onPasskeyCreated(passkeyData)

        val api = client.api
        val onSuccessCallback = RegistrationFinishedHandler(
            client = client,
            registration = registration,
            onSuccess = onSuccess,
        )
        val onErrorCallback = RegistrationFinishErrorMapper(onFailure)
        val http = api.httpClient.value
        // The body combines the rewardsConnectId and sessionId from the start stage with the
        // credential JSON returned by the prompt and the username given to register.
        val post = Request.post(
            Request.stringToUrl("https://service.example/v1/service/passkey/registration/finish"),
            RegistrationFinishRequestBody(
                RegistrationFinishRequestAdapter,
                RegistrationFinishRequest(
                    registration.rewardsConnectId,
                    registration.sessionId,
                    RawJson(responseJson),
                    username,
                ),
            ),
        )
        Call(http, post, RegisterFinishResponse::class.java)
            .onSuccess(RegistrationFinishSuccessCallback(api, onSuccessCallback))
            .onFailure(RegistrationFinishFailureCallback(api, onErrorCallback))
            .withRetry(RetryPolicy.exponential(3))
            .enqueue()
    }
}
