/*
 * Wraps the list of log entries under the JSON key "Entries".
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class EntriesPayload(
    @Json(name = "Entries")
    val entries: List<Entry>,
)
