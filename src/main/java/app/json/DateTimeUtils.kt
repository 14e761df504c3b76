/*
 * Clock and date-format helpers that move between epoch milliseconds, epoch seconds, ISO strings
 * from IsoFormatter and display strings. The DateTimeUtils object exposes the same clock readings
 * to callers that need an object rather than top-level functions.
 */
package app.json

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal fun getCurrentTimeString(): String {
    return formatMillisToIso(getCurrentTimeMillis())
}

internal fun getCurrentTimeMillis(): Long {
    return System.currentTimeMillis()
}

internal fun getCurrentTimeSeconds(): Long {
    return System.currentTimeMillis() / 1000
}

internal fun getCurrentDayName(): String {
    // The English locale keeps the day name in English whatever the device language is.
    val sdf = SimpleDateFormat("EEEE", Locale.ENGLISH)
    return sdf.format(Date())
}

internal fun formatMillisToIso(timeMillis: Long): String {
    val date = Date()
    date.time = timeMillis
    return IsoFormatter.format(date)
}

internal fun isoToMillis(isoString: String): Long {
    // A string without a trailing "Z" gets one appended, so input with or without the suffix
    // reaches IsoFormatter in the same form.
    val dt: String = if (!isoString.endsWith("Z")) {
        "${isoString}Z"
    } else {
        isoString
    }
    return IsoFormatter.parse(dt).time
}

internal fun getCurrentHour(): String {
    val calendar: Calendar = Calendar.getInstance()
    // "HH" gives the hour of day from 00 to 23 in the device's default time zone.
    val sdf = SimpleDateFormat("HH", Locale.getDefault())
    return sdf.format(calendar.time)
}

internal fun secondsToIso(seconds: Long): String {
    // Multiplying by 1000 overflows Long for values beyond about 9.2e15 seconds.
    val timeMillis = seconds * 1000
    val date = Date(timeMillis)
    return IsoFormatter.format(date)
}

internal fun isoToSeconds(isoString: String): Long {
    // Integer division drops the sub-second part, so 1999 ms becomes 1 second.
    return isoToMillis(isoString) / 1000
}

internal fun formatDateTime(millisSeconds: Long): String {
    // "hh" prints hours from 01 to 12, and the pattern has no AM/PM field.
    val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss", Locale.ENGLISH)
    val calendar =
        Calendar.getInstance()
    calendar.setTimeInMillis(millisSeconds)
    return dateFormat.format(calendar.time)
}

internal fun secondsToMillis(seconds: Long): Long {
    return seconds * 1000
}

internal fun minutesToMillis(minutes: Long): Long {
    // Converts through seconds, so 5 minutes becomes 300 seconds and then 300000 ms.
    return secondsToMillis(minutes * 60)
}

/** The same clock helpers, for callers that reach them through DateTimeUtils. */
object DateTimeUtils {
    fun getCurrentTimeMillis(): Long = app.json.getCurrentTimeMillis()
    fun getCurrentTimeSeconds(): Long = app.json.getCurrentTimeSeconds()
    fun getCurrentDayName(): String = app.json.getCurrentDayName()
    fun getCurrentHour(): String = app.json.getCurrentHour()
}
