/*
 * Register-finish reply with a single message that must be present and non-null.
 */
package io.privonor.passkey.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RegisterFinishResponse(
    val message: String
)
