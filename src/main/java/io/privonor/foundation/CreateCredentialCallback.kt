/*
 * Adapts the Credential Manager's create-credential callback to the SDK's handlers. An error is
 * wrapped in a new Exception for the failure forwarder. A result reaches the success handler only
 * as registration response JSON.
 */
package io.privonor.foundation

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException

internal class CreateCredentialCallback(
    private val onFailure: PasskeyExceptionForwarder,
    private val onSuccess: DebouncedSuccessHandler,
) : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {

    override fun onError(e: CreateCredentialException) {
        onFailure(Exception("Credential creation failed.", e))
    }

    override fun onResult(result: CreateCredentialResponse) {
        // A response that is not a public-key response, or one whose registration JSON is null,
        // falls through the elvis to onFailure with an IllegalStateException.
        val errorMessage = "Incorrect response type received for credential creation request."

        (result as? CreatePublicKeyCredentialResponse)
            ?.registrationResponseJson
            ?.let { response ->
                onSuccess(response)
            } ?: onFailure(IllegalStateException(errorMessage))
    }
}
