package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * The logs travel as one string in Data, labelled by Algorithm.
 */
@JsonClass(generateAdapter = true)
internal data class SDKLogRequest(
    @Json(name = "Algorithm")
    val algorithm: String,
    @Json(name = "Data")
    val logs: String,
)
