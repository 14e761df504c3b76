/*
 * Carries the credential request JSON and the session id that the login-finish request sends back.
 */
package io.privonor.foundation

data class LoginOffer(
    val requestJson: String,
    val sessionId: String,
)
