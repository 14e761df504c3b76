package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord

internal val MetricsCacheClearer = { metricsService: MetricsReporter, onCleared: () -> Unit ->
    {
        val metricsStore = metricsService.metricsStore
        val emptyMetrics = emptyList<MetricRecord>()
        // The stored cache is cleared first; onCleared runs only if that write does not throw.
        metricsStore.storage.setObjectList("sdk-metrics-cache", emptyMetrics, MetricRecord::class.java)
        metricsStore.metrics = emptyMetrics
        onCleared()
    }
}
