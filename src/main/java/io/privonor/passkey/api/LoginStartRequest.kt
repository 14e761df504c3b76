/*
 * Body that starts a login, carrying three user identifiers that are each nullable.
 */
package io.privonor.passkey.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginStartRequest(
    @Json(name = "UserUUID")
    val userId: String?,
    @Json(name = "AdvertiserUserUUID")
    val advertiserUserId: String?,
    @Json(name = "ExternalUserID")
    val externalUserId: String?
)
