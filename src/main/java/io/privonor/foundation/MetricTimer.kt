package io.privonor.foundation

import io.privonor.monitoring.AsyncTimer
import io.privonor.monitoring.MetricName
import io.privonor.monitoring.model.MetricRecord
import io.privonor.utils.IdGenerator
import io.privonor.utils.now

/**
 * An implementation of a timer for measuring and recording durations asynchronously.
 *
 * @param metricName The metric definition used to tag the recorded event.
 * @param metricsBuilder Required by the constructor but not used by this timer.
 * @param onMetricIsReady A callback executed with the metric record once measurement is complete.
 */
internal class MetricTimer(
    private val metricName: MetricName,
    metricsBuilder: MetricBuilder,
    private val onMetricIsReady: MetricRecordHandler,
) : AsyncTimer {

    /**
     * Null until cancel or finish; a non-null value is what marks the timer finished.
     */
    private var endNanos: Long? = null

    private val startNanos: Long = System.nanoTime()

    /**
     * While running this reads the clock each time; after cancel or finish it stays fixed.
     */
    override val elapsedNanos: Long
        get() = (endNanos ?: System.nanoTime()) - startNanos

    override fun isFinished(): Boolean = endNanos != null

    /**
     * Freezes elapsed time without producing a metric record.
     */
    override fun cancel() {
        // Both cancel and finish check this, so a finish after cancel emits nothing, and only the
        // first finish records.
        if (isFinished()) return

        endNanos = System.nanoTime()
    }

    override fun finish(error: Boolean) {
        if (isFinished()) return

        val durationNanos = System.nanoTime() - startNanos
        // Equals the clock reading above, e.g. start 1000 and reading 1500 give duration 500 and
        // end 1500.
        endNanos = startNanos + durationNanos

        val metricRecord = MetricRecord(
            id = IdGenerator.generateRandomId(),
            metricType = metricName.metric,
            durationNanos = durationNanos,
            isSuccess = !error,
            createdAt = now(),
        )

        onMetricIsReady(metricRecord)
    }
}
