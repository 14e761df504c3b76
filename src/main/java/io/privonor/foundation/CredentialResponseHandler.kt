/*
 * Continues login once the credential step returns its response JSON. It logs the response and
 * posts it, with the offer's session id and the user id, to the login-finish endpoint. The outcome
 * is routed back to the caller's callbacks. The call is enqueued with a retry policy, so invoke
 * returns before any result arrives.
 */
package io.privonor.foundation

import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.johttp.withHeader
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.LoginFinishRequest
import io.privonor.passkey.api.LoginFinishResponse
import io.privonor.utils.joshi.RawJson

internal class CredentialResponseHandler(
    private val service: PasskeyClientImpl,
    private val sdkHash: String?,
    private val userId: String?,
    private val loginOffer: LoginOffer,
    private val onSuccess: (LoginFinish) -> Unit,
    private val onFailure: (PasskeyException) -> Unit,
) : (String) -> Unit {
    override fun invoke(responseJson: String) {
        service.logger?.trace("Credential was fetched successfully. Calling Login finish...")
            ?.withTag(LogTags.LOGIN)
            ?.withData("ResponseJson", responseJson)
            ?.log()
        // We have a credential, now we need to call login finish
        // with all the information we got and pass on the result
        val api = service.api
        // On success the result passes through LoginFinishedHandler, which logs it and then calls
        // onSuccess. On failure the mapper wraps each HTTP error in a PasskeyException for
        // onFailure.
        val finishHandler = LoginFinishedHandler(service, onSuccess)
        val errorMapper = LoginFinishErrorMapper(onFailure)
        val joHttp = api.deferred.value
        val post = Request.post(
            Request.stringToUrl("https://api.example/v1/rewards-connect/passkey/login/finish"),
            LoginFinishPostConfigurer(
                EmptyLoginFinishPostAction,
                LoginFinishRequest(
                    sessionId = loginOffer.sessionId,
                    userId = userId,
                    authenticationResponseRaw = RawJson(responseJson),
                ),
            ),
        )
        // The SDK hash header is added only when sdkHash is non-null; otherwise the plain post is
        // sent.
        val request = sdkHash?.let { post.withHeader("Privonor-SDKHash", it) } ?: post
        // The response is decoded as LoginFinishResponse, and both handlers receive the same api
        // object whose deferred value supplied joHttp.
        Call(joHttp, request, LoginFinishResponse::class.java).onSuccess(
            LoginFinishSuccessHandler(
                api,
                finishHandler
            )
        )
            .onFailure(LoginFinishFailureHandler(api, errorMapper))
            .withRetry(RetryPolicy.exponential(3))
            .enqueue()
    }
}
