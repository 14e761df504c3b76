/*
 * Adapts the Credential Manager's get-credential callback to the SDK's handlers. Errors are
 * wrapped in a new Exception for the failure callback. Only a PublicKeyCredential's authentication
 * JSON is handed to the success handler.
 */
package io.privonor.foundation

import androidx.credentials.Credential
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException

internal class GetCredentialCallback(
    private val onFailure: PasskeyExceptionCallback,
    private val onSuccess: DebouncedSuccessHandler,
) : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {

    override fun onError(e: GetCredentialException) {
        onFailure(Exception("Credential fetch failed.", e))
    }

    override fun onResult(result: GetCredentialResponse) {
        // A credential of another type, or a null authentication JSON, ends in onFailure with an
        // IllegalStateException instead of onSuccess.
        val errorMessage = "Incorrect response type received for get credential request."

        (result.credential as? PublicKeyCredential)
            ?.authenticationResponseJson
            ?.let { response ->
                onSuccess(response)
            } ?: onFailure(IllegalStateException(errorMessage))
    }
}
