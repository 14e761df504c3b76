package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Both fields are optional, so an empty JSON object still parses.
 */
@JsonClass(generateAdapter = true)
internal data class LoginFinishResponse(
    val message: String?,
    @Json(name = "RewardsConnectUUID")
    val rewardsConnectId: String?
)
