/*
 * Login-start reply that holds the WebAuthn request options and the session id, both of them
 * required.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginStartResponse(
    @Json(name = "Options")
    val options: RequestOptions,
    @Json(name = "SessionUUID")
    val sessionId: String
)
