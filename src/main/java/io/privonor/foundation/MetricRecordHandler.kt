package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord

/**
 * Appends each metric record to the persisted metrics cache and triggers a
 * flush once the cache holds 100 or more records.
 */
internal class MetricRecordHandler(
    private val manager: MetricsReporter,
) : (MetricRecord) -> Unit {
    override fun invoke(record: MetricRecord) {
        val metricsStore = manager.metricsStore
        val metrics = metricsStore.metrics.toMutableList()
        metrics.add(record)
        // Persists the copied list before replacing the in-memory one, so both hold the new
        // record.
        metricsStore.storage.setObjectList("sdk-metrics-cache", metrics, MetricRecord::class.java)
        metricsStore.metrics = metrics
        // Counts after the add, so the 100th record triggers the flush.
        if (manager.metricsStore.metrics.size >= 100) {
            manager.flushMetrics(EmptySuccessAction)
        }
    }
}
