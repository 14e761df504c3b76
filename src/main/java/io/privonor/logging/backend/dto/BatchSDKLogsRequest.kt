package io.privonor.logging.backend.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/**
 * Upload body with the metadata and the logs held as an Algorithm/Data pair.
 */
@JsonClass(generateAdapter = true)
internal data class BatchSDKLogsRequest(
    @Json(name = "Metadata")
    val metadata: SDKMetaDataRequest,
    @Json(name = "Logs")
    val logs: SDKLogRequest,
)
