/*
 * Receives registration or authentication responses as JSON strings, or an integer error code.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

interface FidoCallback {
    fun onRegistrationResponse(registrationResponseJson: String)
    fun onAuthenticationResponse(authenticationResponseJson: String)
    fun onError(errorCode: Int)
}
