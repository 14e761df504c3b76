package io.privonor.sdk.connect.bridge

import com.squareup.moshi.JsonClass
import io.privonor.utils.Time

/**
 * Info about a click on an ad
 */
@JsonClass(generateAdapter = true)
data class ApplicationClickInfo(val clickTime: Time)
