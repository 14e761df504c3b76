package calc

import kotlin.math.roundToInt

/** Turns a walking time in minutes, as the shop screens compute it from a distance, into whole minutes. */
object MinutesCalculator {
    @JvmStatic
    fun calculateMinutes(minutes: Double): Int = minutes.roundToInt()
}
