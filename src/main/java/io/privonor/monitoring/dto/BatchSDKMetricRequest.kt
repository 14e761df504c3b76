package io.privonor.monitoring.dto

import io.privonor.joshi.Json
import io.privonor.joshi.JsonClass

/** The metrics one request sends. */
@JsonClass(generateAdapter = true)
internal data class BatchSDKMetricRequest(
    @Json(name = "Metrics")
    val metrics: List<SDKMetricRequest>,
)
