package io.privonor.passkey

import com.squareup.moshi.Json

/** The passkey the user registered, by the rewards-connect id it belongs to (stored under "rcp"). */
data class PasskeyData(
    @Json(name = "RewardsConnectUUID")
    val rewardsConnectUUID: String?,
) {
    val uuid: String? get() = rewardsConnectUUID
}

/** A finished passkey login: the server's message and the rewards-connect id it signed in. */
data class LoginFinish(
    val message: String?,
    val rewardsConnectId: String?,
)
