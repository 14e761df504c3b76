package io.privonor.sdk.internal

/** One step of a timed reward multiplier: rewards count [multiplier] times for [minutes] minutes. */
data class TimedRewardMultiplierEvent(
    val multiplier: Double,
    val minutes: Int
)
