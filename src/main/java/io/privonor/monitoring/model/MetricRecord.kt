package io.privonor.monitoring.model

import io.privonor.utils.Time

/**
 * One measured duration of an SDK operation, kept in the metrics cache until it is sent:
 * its id, the metric's name, how long it took, whether it succeeded and when it was recorded.
 */
data class MetricRecord(
    val id: String,
    val metricType: String,
    val durationNanos: Long,
    val isSuccess: Boolean,
    val createdAt: Time,
) {
    /** When it was recorded, as the cache trimmer names it. */
    val timestamp: Time get() = createdAt
}
