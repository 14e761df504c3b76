package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Both fields are required; parsing fails if either is absent or null.
 */
@JsonClass(generateAdapter = true)
internal data class LoginStartResponse(
    @Json(name = "Options")
    val options: RequestOptions,
    @Json(name = "SessionUUID")
    val sessionId: String
)
