package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord

internal val MetricsCacheClearer = { metricsService: MetricsReporter, sentMetrics: List<MetricRecord>, onCleared: () -> Unit ->
    {
        val metricsStore = metricsService.metricsStore
        val remainingMetrics = metricsStore.metrics - sentMetrics.toSet()
        // Only the sent records are removed, stored cache first, so records added while the batch was
        // in flight stay; onCleared runs only if that write does not throw.
        metricsStore.storage.setObjectList("sdk-metrics-cache", remainingMetrics, MetricRecord::class.java)
        metricsStore.metrics = remainingMetrics
        onCleared()
    }
}
