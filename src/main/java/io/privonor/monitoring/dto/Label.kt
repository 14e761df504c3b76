package io.privonor.monitoring.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Which SDK build, wrapper and platform a metric comes from. */
@JsonClass(generateAdapter = true)
internal data class Label(
    @Json(name = "SDKHash")
    val sdkHash: String,
    @Json(name = "Wrapper")
    val wrapper: String,
    @Json(name = "SDKVersion")
    val sdkVersion: String,
    @Json(name = "OSVersion")
    val osVersion: String,
    @Json(name = "Platform")
    val platform: String,
)
