package io.privonor.passkey.api

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * All three identifiers are optional, so any subset may be sent.
 */
@JsonClass(generateAdapter = true)
internal data class LoginStartRequest(
    @Json(name = "UserUUID")
    val userId: String?,
    @Json(name = "AdvertiserUserUUID")
    val advertiserUserId: String?,
    @Json(name = "ExternalUserID")
    val externalUserId: String?
)
