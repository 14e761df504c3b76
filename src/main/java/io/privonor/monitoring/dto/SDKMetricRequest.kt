package io.privonor.monitoring.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One metric as it is sent: its labels, whether the operation succeeded, its name and value. */
@JsonClass(generateAdapter = true)
internal data class SDKMetricRequest(
    @Json(name = "Labels")
    val labels: Label,
    @Json(name = "Success")
    val success: Boolean,
    @Json(name = "Name")
    val name: String,
    @Json(name = "Value")
    val value: Long,
)
