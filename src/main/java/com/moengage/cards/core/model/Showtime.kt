/*
 * Keeps startTime and endTime as plain strings, not parsed time values.
 */
package com.moengage.cards.core.model

class Showtime(val startTime: String, val endTime: String) {
    override fun toString(): String {
        return "Showtime(startTime='$startTime', endTime='$endTime')"
    }
}
