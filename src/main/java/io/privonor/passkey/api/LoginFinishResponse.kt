/*
 * Parsed login-finish reply, where both the message and the RewardsConnectUUID may be missing or
 * null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginFinishResponse(
    val message: String?,
    @Json(name = "RewardsConnectUUID")
    val rewardsConnectId: String?
)
