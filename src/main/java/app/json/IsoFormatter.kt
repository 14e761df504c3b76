package app.json

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ISO-8601 timestamps in UTC with the "Z" suffix, as the SDK's payloads carry them: written with
 * milliseconds, read with or without them.
 */
internal object IsoFormatter {
    private const val WITH_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val WITHOUT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    private fun formatter(pattern: String) =
        SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun format(date: Date): String = formatter(WITH_MILLIS).format(date)

    fun parse(iso: String): Date = try {
        formatter(WITH_MILLIS).parse(iso)!!
    } catch (e: ParseException) {
        formatter(WITHOUT_MILLIS).parse(iso)!!
    }
}
