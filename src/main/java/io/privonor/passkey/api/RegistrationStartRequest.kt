package io.privonor.passkey.api

import com.squareup.moshi.Json

/** Starts a passkey registration for a user of a rewards-connect account in a named app. */
internal data class RegistrationStartRequest(
    @Json(name = "Username")
    val username: String,
    @Json(name = "RewardsConnectUUID")
    val rewardsConnectId: String?,
    @Json(name = "SDKAppName")
    val sdkAppName: String?,
)
