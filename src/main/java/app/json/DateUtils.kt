package app.json

import java.util.Date

/** Reads the ISO-8601 times the engine stores (see IsoFormatter). */
internal object DateUtils {
    fun parseDate(isoString: String): Date = Date(isoToMillis(isoString))
}
