/*
 * Builds a new MetricsReporter on each call. Its metrics store is a MetricsCacheTrimmer over the
 * storage. It also gets a new MetricBuilder. Its monitoring repository is an SdkLabelService over
 * the HTTP client and a metadata holder. The state notifier, executor scope and remote config
 * provider are passed through unchanged.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.JoHttp
import io.privonor.monitoring.SDKMonitoringMetadataProvider
import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider
import io.privonor.storage.Storage

/**
 * Metrics-service factory.
 *
 * Constructs the metrics reporter from the storage, HTTP client and SDK
 * dependencies.
 */
internal class ServiceProviderFactory(
    private val storage: Storage,
    private val joHttp: JoHttp,
    private val metadataProvider: SDKMonitoringMetadataProvider,
    private val appStateNotifier: AppStateNotifier,
    private val executorScope: JoExecutorScope,
    private val remoteConfigProvider: SDKMonitoringRemoteConfigProvider
) : () -> MetricsReporter {
    override fun invoke(): MetricsReporter {
        // A new trimmer is made per call over the same storage, so separate calls never share a
        // store object.
        val cacheTrimmer = MetricsCacheTrimmer(storage)
        return MetricsReporter(
            metricBuilder = MetricBuilder(),
            metricsStore = cacheTrimmer,
            monitoringRepository = SdkLabelService(joHttp, MonitoringMetadataHolder(metadataProvider)),
            appStateNotifier = appStateNotifier,
            executorScope = executorScope,
            remoteConfigProvider = remoteConfigProvider
        )
    }
}
