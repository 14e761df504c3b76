/*
 * Runs the step that follows login start. Given the offer, it logs the request JSON and launches
 * the credential flow on the given activity. A fetched credential goes to
 * CredentialResponseHandler, which performs login finish and reports the result. A fetch error
 * goes to CredentialErrorHandler, which logs it and calls onFailure. This handler's own callbacks
 * are passed through to both unchanged.
 */
package io.privonor.foundation

import android.app.Activity
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyException

internal class LoginStartedHandler(
    private val service: PasskeyClientImpl,
    private val activity: Activity,
    private val sdkHash: String?,
    private val userId: String?,
    private val onSuccess: (LoginFinish) -> Unit,
    private val onFailure: (PasskeyException) -> Unit,
) : (LoginOffer) -> Unit {
    /**
     * sdkHash and userId are not used here. They are only carried through to the response handler,
     * which adds them to the finish request and its header.
     */
    override fun invoke(loginOffer: LoginOffer) {
        service.logger?.trace("Login started successfully. Getting credential...")
            ?.withTag(LogTags.LOGIN)
            ?.withData("Request", loginOffer.requestJson)
            ?.log()
        // Now we have to fetch the credential for login
        PasskeyClientImpl.launchLoginFlow(
            service = service,
            activity = activity,
            loginOffer = loginOffer,
            onSuccess = CredentialResponseHandler(
                service,
                sdkHash,
                userId,
                loginOffer,
                onSuccess,
                onFailure
            ),
            onFailure = CredentialErrorHandler(service, loginOffer, onFailure)
        )
    }
}
