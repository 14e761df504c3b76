/*
 * Times SDK operations and hands each result to a monitoring service that is built only on first
 * use: a MetricName, a duration in nanoseconds and a success flag. measure times a block directly,
 * recordMetric takes a duration measured elsewhere, and startAsyncTimer returns a MetricTimer tied
 * to the same service.
 */
package io.privonor.monitoring

import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.MetricRecordHandler
import io.privonor.foundation.MetricTimer
import io.privonor.foundation.MetricsReporter
import io.privonor.foundation.ServiceProviderFactory
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.storage.Storage

internal class SDKMonitor(
    storage: Storage,
    joHttp: JoHttp,
    metadataProvider: SDKMonitoringMetadataProvider,
    appStateNotifier: AppStateNotifier,
    executorScope: JoExecutorScope,
    remoteConfigProvider: SDKMonitoringRemoteConfigProvider
) {

    /**
     * The factory runs once, on the first access to value, under lazy's default synchronized mode.
     */
    val lazyService = lazy(
        ServiceProviderFactory(
            storage,
            joHttp,
            metadataProvider,
            appStateNotifier,
            executorScope,
            remoteConfigProvider,
        )
    )

    inline fun <T> measure(metricName: MetricName, block: () -> T): T {
        // Reading the service before the start time keeps its first-time creation out of the
        // measured duration.
        val service = lazyService.value
        checkNotNull(metricName) { "Metric name not set" }
        val startTime = System.nanoTime()
        try {
            val result = block()
            val endTime = System.nanoTime()
            // A reading of exactly 0 is treated as missing and yields a duration of 0.
            val duration = if (startTime != 0L && endTime != 0L) endTime - startTime else 0L

            service.addMetric(metricName, duration, true)
            return result
        } catch (e: Exception) {
            val endTime = System.nanoTime()
            val duration = if (startTime != 0L && endTime != 0L) endTime - startTime else 0L

            service.addMetric(metricName, duration, false)
            throw e
        }
    }

    fun recordMetric(metricName: MetricName, durationNanos: Long, isError: Boolean = false) {
        // isError is inverted because addMetric takes a success flag, as measure's true and false
        // calls show.
        lazyService.value.addMetric(metricName, durationNanos, !isError)
    }

    fun startAsyncTimer(metricName: MetricName): AsyncTimer {
        val sdkMonitoringService = lazyService.value
        return MetricTimer(
            metricName = metricName,
            metricsBuilder = sdkMonitoringService.metricBuilder,
            onMetricIsReady = MetricRecordHandler(sdkMonitoringService)
        )
    }
}
