package io.privonor.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * Represents a duration/time instant with a specific unit, allowing for easy conversion
 * and arithmetic between time units.
 *
 * This class is immutable and provides convenient methods for converting between
 * different time units and performing arithmetic operations on time values.
 *
 * @param time The numeric value of the time duration
 * @param timeUnit The unit of the time duration (e.g., MILLISECONDS, SECONDS, MINUTES, HOURS, DAYS)
 *
 * #### Example Usage
 *
 * ```
 * // Create a time of 5 minutes
 * val fiveMinutes = Time(5, TimeUnit.MINUTES)
 *
 * // Create a time of 2 days
 * val twoDays = Time(2L, TimeUnit.DAYS)
 *
 * // Convert to different units
 * val millis = fiveMinutes.toMillis()  // 300000
 * val seconds = fiveMinutes.toSeconds() // 300
 *
 * // Compare times
 * if (fiveMinutes < twoDays) {
 * println("Five minutes is less than two days")
 * }
 *
 * // Perform arithmetic
 * val sum = fiveMinutes + twoDays
 * val difference = fiveMinutes - twoDays
 *
 * // Get best readable representation
 * println(twoDays.bestRepresentation()) // "2 days"
 * ```
 */
class Time(val time: Long, val timeUnit: TimeUnit) {

    /**
     * Convenience constructor that accepts an Int value.
     * The integer is automatically converted to Long.
     *
     * @param time The numeric value as an integer
     * @param timeUnit The unit of the time duration
     */
    constructor(time: Int, timeUnit: TimeUnit) : this(time.toLong(), timeUnit)

    /**
     * Converts this time instant to milliseconds.
     *
     * @return The time duration expressed in milliseconds
     */
    fun toMillis(): Long = timeUnit.toMillis(this.time)

    /**
     * Converts this time instant to seconds.
     *
     * @return The time duration expressed in seconds (rounded down)
     */
    fun toSeconds(): Long = timeUnit.toSeconds(this.time)

    /**
     * Converts this time instant to minutes.
     *
     * @return The time duration expressed in minutes (rounded down)
     */
    fun toMinutes(): Long = timeUnit.toMinutes(this.time)

    /**
     * Converts this time instant to hours.
     *
     * @return The time duration expressed in hours (rounded down)
     */
    fun toHours(): Long = timeUnit.toHours(this.time)

    /**
     * Converts this time instant to days.
     *
     * @return The time duration expressed in days (rounded down)
     */
    fun toDays(): Long = timeUnit.toDays(this.time)

    /**
     * Adds another [Time] instant to this one.
     *
     * The result is in milliseconds regardless of the units of the operands.
     *
     * @param other The time instant to add
     * @return A new time instant representing the sum, in milliseconds
     */
    operator fun plus(other: Time): Time {
        // Both sides are converted to milliseconds first, so 5 minutes + 2 seconds gives
        // Time(302000, MILLISECONDS). Sub-millisecond units lose their fraction.
        return Time(this.toMillis() + other.toMillis(), MILLISECONDS)
    }

    /**
     * Subtracts another [Time] instant from this one.
     *
     * The result is in milliseconds regardless of the units of the operands.
     *
     * @param other The time instant to subtract
     * @return A new time instant representing the difference, in milliseconds
     */
    operator fun minus(other: Time): Time {
        // The result can be negative: 5 minutes - 2 days = -172500000 ms.
        return Time(this.toMillis() - other.toMillis(), MILLISECONDS)
    }

    /**
     * Compares this time instant with another.
     *
     * The comparison is based on the actual duration in milliseconds,
     * regardless of the units used to express the times.
     *
     * @param other The time instant to compare with
     * @return Negative value if this < other, zero if equal, positive value if this > other
     */
    operator fun compareTo(other: Time): Int {
        // Sub-millisecond values truncate, so Time(999, MICROSECONDS) compares equal to a zero
        // Time.
        return this.toMillis().compareTo(other.toMillis())
    }

    /**
     * Prints bare milliseconds without a unit, so Time(2, SECONDS) prints "2000".
     */
    override fun toString(): String = this.toMillis().toString()

    /**
     * Returns the time in the most readable format.
     *
     * Breaks down the time into days, hours, minutes, seconds, and milliseconds.
     * Only non-zero time units are represented.
     *
     * @return Human-readable string representation of the time, eg.: `3 days 8 hours 20 minutes`
     */
    fun bestRepresentation() = buildString {
        val time = this@Time
        val millis = time.toMillis()

        // Zero prints "0" with no unit.
        if (millis == 0L) {
            append("0")
            return@buildString
        }

        // For example, 289200000 ms gives "3 days 8 hours 20 minutes". Negative durations make
        // every part non-positive and produce an empty string.
        val days = millis / (1000 * 60 * 60 * 24) // 24 hours
        if (days > 0) {
            // Only this part has no leading space. When days is zero, the result starts with a
            // space, as in " 1 hours" for 3600000 ms. Unit words are always plural.
            append("$days days")
        }

        val hours = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60) // 60 minutes
        if (hours > 0) {
            append(" $hours hours")
        }

        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60) // 60 seconds
        if (minutes > 0) {
            append(" $minutes minutes")
        }

        val seconds = (millis % (1000 * 60)) / 1000 // 1000 milliseconds
        if (seconds > 0) {
            append(" $seconds seconds")
        }

        val milliseconds = millis % 1000
        if (milliseconds > 0) {
            append(" $milliseconds milliseconds")
        }
    }

    /**
     * Equality ignores the unit, so Time(1, SECONDS) equals Time(1000, MILLISECONDS). hashCode
     * uses the same millis to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Time && this.toMillis() == other.toMillis()
    }

    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    /**
     * JSON stores milliseconds only. Time(2, DAYS) reads back as Time(172800000, MILLISECONDS),
     * which is still equal under equals.
     */
    object JsonAdapter {

        /**
         * Serializes the given object into its [Long] representation.
         *
         * @param value the object to serialize, or null
         *
         * @return the serialized [Long] representation, or `null` if no object was provided
         */
        @ToJson
        fun toJson(value: Time?): Long? = value?.toMillis()

        /**
         * Deserializes the given [Long] into an instance of [Time].
         *
         * @param value the [Long] value to deserialize, or `null`
         *
         * @return the deserialized [Time] instance, or `null` if no [Long] value was provided
         */
        @FromJson
        fun fromJson(value: Long?): Time? = value?.let { Time(it, MILLISECONDS) }
    }
}
