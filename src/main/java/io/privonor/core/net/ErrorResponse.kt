package io.privonor.core.net

/**
 * Model for an error response holding the error message.
 */
data class ErrorResponse(
    val error: String
)
