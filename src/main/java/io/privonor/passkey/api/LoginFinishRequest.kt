/*
 * Body that finishes a login, pairing the start step's session id and an optional advertiser user
 * id with the WebAuthn response kept as raw JSON.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.privonor.utils.joshi.RawJson

@JsonClass(generateAdapter = true)
internal data class LoginFinishRequest(
    @Json(name = "SessionUUID")
    val sessionId: String,
    @Json(name = "AdvertiserUserUUID")
    val advertiserUserId: String?,
    @Json(name = "WebauthnRequest")
    val loginResponseJson: RawJson,
)
