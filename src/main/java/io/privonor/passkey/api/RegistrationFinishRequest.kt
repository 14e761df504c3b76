/*
 * Body that finishes a registration: the RewardsConnectUUID and session id, the WebAuthn
 * registration response kept as raw JSON, and an optional user UUID.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.utils.joshi.RawJson

@JsonClass(generateAdapter = true)
internal data class RegistrationFinishRequest(
    @Json(name = "RewardsConnectUUID")
    val rewardsConnectId: String,
    @Json(name = "SessionUUID")
    val sessionId: String,
    @Json(name = "WebauthnRequest")
    val registrationResponseJson: RawJson,
    @Json(name = "UserUUID")
    val userId: String?
)
