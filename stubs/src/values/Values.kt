// The engagement SDK's condition-evaluator value types, absent from the tree, written from their
// callers in com.moengage.condition.evaluator.internal.evaluators.
package values

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import models.ArrayFilterType
import models.DateType

/**
 * Wrappers compare a stored boolean, double, list of doubles or date against given operands. The
 * list applies each double test to all elements for ALL_OF, else to any element. RELATIVE dates
 * add whole days to the current time in the system zone.
 */
class BoolValue(val value: Boolean) {
    fun isEqualTo(other: Boolean): Boolean = value == other
}

class DoubleValue(val value: Double) {
    fun isEqualTo(other: Double): Boolean = value == other
    fun isLessThan(other: Double): Boolean = value < other
    fun isGreaterThan(other: Double): Boolean = value > other
    fun isInBetween(from: Double, to: Double): Boolean = value in from..to
}

class DoubleArrayValue(val value: List<DoubleValue>) {
    private fun matches(type: ArrayFilterType, test: (DoubleValue) -> Boolean): Boolean =
        if (type == ArrayFilterType.ALL_OF) value.all(test) else value.any(test)

    fun isEqualTo(other: Double, type: ArrayFilterType): Boolean = matches(type) { it.isEqualTo(other) }
    fun isLessThan(other: Double, type: ArrayFilterType): Boolean = matches(type) { it.isLessThan(other) }
    fun isGreaterThan(other: Double, type: ArrayFilterType): Boolean = matches(type) { it.isGreaterThan(other) }
    fun isInBetween(from: Double, to: Double, type: ArrayFilterType): Boolean =
        matches(type) { it.isInBetween(from, to) }
}

/** A date read from [value]: an ISO date or date-time when ABSOLUTE, a signed day count from now when RELATIVE. */
class DateValue(private val value: String, private val type: DateType?) {
    private val zone = TimeZone.currentSystemDefault()

    fun toCalendarDate(): LocalDateTime = when (type) {
        DateType.RELATIVE -> Clock.System.now().plus(value.trim().toDouble().toInt(), DateTimeUnit.DAY, zone)
            .toLocalDateTime(zone)
        else -> parseAbsolute(value.trim())
    }

    private fun parseAbsolute(text: String): LocalDateTime =
        runCatching { Instant.parse(text).toLocalDateTime(zone) }
            .recoverCatching { LocalDateTime.parse(text) }
            .getOrElse { LocalDate.parse(text).atStartOfDayIn(zone).toLocalDateTime(zone) }

    fun isBefore(other: LocalDateTime): Boolean = toCalendarDate() < other
    fun isAfter(other: LocalDateTime): Boolean = toCalendarDate() > other
    fun isOn(other: LocalDateTime): Boolean = toCalendarDate().date == other.date
    fun between(from: LocalDateTime, to: LocalDateTime): Boolean = toCalendarDate() in from..to
}
