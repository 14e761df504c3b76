package io.privonor.foundation

/** Handed to each metric timer by the metrics reporter; the timers build their records themselves. */
internal class MetricBuilder
