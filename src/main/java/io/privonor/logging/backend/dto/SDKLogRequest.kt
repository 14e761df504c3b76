/*
 * Holds an algorithm name and a data string; the property logs is written under the key "Data".
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SDKLogRequest(
    @Json(name = "Algorithm")
    val algorithm: String,
    @Json(name = "Data")
    val logs: String,
)
