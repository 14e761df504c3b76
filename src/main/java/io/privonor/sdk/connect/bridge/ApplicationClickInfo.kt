package io.privonor.sdk.connect.bridge

import io.privonor.joshi.JsonClass
import io.privonor.utils.Time

/**
 * Info about a click on an ad
 */
@JsonClass(generateAdapter = true)
data class ApplicationClickInfo(val clickTime: Time)
