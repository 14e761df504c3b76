/*
 * Flushes metrics and reschedules itself on the CPU executor after FLUSH_INTERVAL. lastFlushTime
 * is a token cleared during the flush, so a task whose scheduledAt no longer matches does nothing.
 */
package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class MetricsFlushTask(
    private val metricsService: MetricsReporter,
    private val scheduledAt: Time,
) : () -> Unit {
    override fun invoke() {
        if (metricsService.lastFlushTime != scheduledAt) return
        metricsService.lastFlushTime = null
        metricsService.flushMetrics()
        val next = now()
        metricsService.lastFlushTime = next
        metricsService.executorScope.cpu(MetricsReporter.FLUSH_INTERVAL, MetricsFlushTask(metricsService, next))
    }
}
