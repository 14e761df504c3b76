/*
 * Formats millisecond timestamps, or a Time's millisecond total, as ISO 8601 UTC strings with
 * milliseconds, building a new formatter on each call.
 */
package io.privonor.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val UTCTimeZone: TimeZone by lazy {
    TimeZone.getTimeZone("UTC")
}

fun Time.formatToIso8601WithFractionalSeconds(): String {
    return formatToIso8601WithFractionalSeconds(toMillis())
}

fun formatToIso8601WithFractionalSeconds(timestampMillis: Long): String {
    val date = Date(timestampMillis)

    val formatter = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.US
    )
    // Otherwise the device zone would apply despite the literal Z suffix.
    formatter.timeZone = UTCTimeZone

    return formatter.format(date)
}
