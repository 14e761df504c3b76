package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Wraps the entry list under a single Entries key.
 */
@JsonClass(generateAdapter = true)
internal data class EntriesPayload(
    @Json(name = "Entries")
    val entries: List<Entry>,
)
