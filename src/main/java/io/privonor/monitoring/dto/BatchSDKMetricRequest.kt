package io.privonor.monitoring.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The metrics one request sends. */
@JsonClass(generateAdapter = true)
internal data class BatchSDKMetricRequest(
    @Json(name = "Metrics")
    val metrics: List<SDKMetricRequest>,
)
