package io.privonor.foundation

import io.privonor.internal.lifecycle.AppState
import io.privonor.utils.now

/**
 * Listener for app state changes. On foreground, records the current time and
 * schedules a flush task; on background, clears that time and flushes the metrics.
 */
internal class AppStateChangeHandler(
    private val manager: MetricsReporter,
) : (AppState) -> Unit {
    override fun invoke(state: AppState) {
        when (state) {
            AppState.FOREGROUND -> {
                val now = now()
                manager.lastFlushTime = now
                // Schedules one flush after FLUSH_INTERVAL, carrying the same timestamp just
                // stored in lastFlushTime.
                manager.executorScope.cpu(MetricsReporter.FLUSH_INTERVAL, MetricsFlushTask(manager, now))
            }
            AppState.BACKGROUND -> {
                // Clears lastFlushTime, then flushes at once instead of waiting for the interval.
                manager.lastFlushTime = null
                manager.flushMetrics()
            }
            else -> Unit
        }
    }
}
