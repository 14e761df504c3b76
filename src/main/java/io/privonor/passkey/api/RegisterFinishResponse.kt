package io.privonor.passkey.api

import io.privonor.joshi.JsonClass

/**
 * message is required; a null or missing value fails parsing.
 */
@JsonClass(generateAdapter = true)
internal data class RegisterFinishResponse(
    val message: String
)
