/*
 * Caches SDK metric records in storage and in memory, and posts them in batches to the monitoring
 * endpoint. addMetric appends a record, saves the whole list and flushes once 100 or more are
 * held. flushMetrics, gated by a remote flag, takes a snapshot that sendBatchMetrics turns into
 * one labelled request, and the snapshot goes to a MetricsCacheClearer that runs on success.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.Request
import io.privonor.monitoring.MetricName
import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider
import io.privonor.monitoring.dto.BatchSDKMetricRequest
import io.privonor.monitoring.dto.Label
import io.privonor.monitoring.dto.SDKMetricRequest
import io.privonor.monitoring.model.MetricRecord
import io.privonor.utils.IdGenerator
import io.privonor.utils.Time
import io.privonor.utils.minutes
import io.privonor.utils.now

/** Batch limit for metrics flushing */
const val BATCH_SIZE_LIMIT = 100

/** Cached metrics storage key */
const val CACHED_METRICS_KEY = "sdk-metrics-cache"

/** Default success callback for metric submission */
internal val EmptySuccessAction = {}

/**
 * Reports SDK metrics to backend
 *
 * Collects metrics locally and sends them to the backend in batches.
 */
internal class MetricsReporter(
    internal val metricBuilder: MetricBuilder,
    internal val metricsStore: MetricsCacheTrimmer,
    private val monitoringRepository: SdkLabelService,
    private val appStateNotifier: AppStateNotifier,
    internal val executorScope: JoExecutorScope,
    private val remoteConfigProvider: SDKMonitoringRemoteConfigProvider,
) {

    internal var lastFlushTime: Time? = null

    init {
        // The handler gets this reporter, so app state changes can act on it from the moment it is
        // built.
        appStateNotifier.onStateChange(AppStateChangeHandler(this))
    }

    /** Stores a metric and sends the cached batch once it reaches the size limit */
    fun addMetric(
        metricName: MetricName,
        metricValue: Long,
        isSuccess: Boolean,
    ) {
        val record =
            MetricRecord(
                IdGenerator.generateRandomId(),
                metricName.metric,
                metricValue,
                isSuccess,
                now(),
            )

        // The cached list is copied before the add, so the old list is not changed. Storage is
        // written first, then the in-memory list is replaced.
        val updated = metricsStore.metrics.toMutableList()
        updated.add(record)

        metricsStore.storage.setObjectList(CACHED_METRICS_KEY, updated, MetricRecord::class.java)

        metricsStore.metrics = updated

        // Because the check is >=, a cache already above the limit, for example 150 records left
        // after a disabled flush, flushes again on every new metric.
        if (metricsStore.metrics.size >= BATCH_SIZE_LIMIT) {
            flushMetrics(onSuccess = EmptySuccessAction)
        }
    }


    /** Sends cached metrics to backend */
    fun flushMetrics(
        onSuccess: () -> Unit = EmptySuccessAction,
    ) {
        // While metrics are off remotely, nothing is sent, onSuccess is not called and the cache
        // keeps growing.
        if (!remoteConfigProvider.enableSDKMetrics) {
            return
        }
        if (metricsStore.metrics.isEmpty()) {
            return
        }

        // The snapshot fixes the batch, so the clearer gets exactly the records that were sent,
        // not any added later.
        val metricsToSend = metricsStore.metrics.toList()
        val clearAction = MetricsCacheClearer(this, metricsToSend, onSuccess)
        sendBatchMetrics(metricsToSend, clearAction, UnitCallbackAdapter(NoOpLogItemConsumer))
    }

    /** Sends metrics to backend API */
    private fun sendBatchMetrics(
        metrics: List<MetricRecord>,
        onSuccess: () -> Unit,
        onError: (FailureResult) -> Unit,
    ) {
        // flushMetrics never passes an empty list, since it returns first; this path reports
        // success without making a request.
        if (metrics.isEmpty()) {
            onSuccess()
            return
        }

        val batchRequest =
            metrics.map { metric ->
                val sdkInfoProvider = monitoringRepository.labelFactory.sdkInfoProvider
                SDKMetricRequest(
                    Label(
                        sdkInfoProvider.getSDKHash() ?: "",
                        sdkInfoProvider.getWrapper(),
                        sdkInfoProvider.getSDKVersion(),
                        sdkInfoProvider.getOSVersion(),
                        sdkInfoProvider.getPlatform(),
                    ),
                    metric.isSuccess,
                    metric.metricType,
                    metric.durationNanos,
                )
            }

        // The call is queued; onSuccess runs through ResponseSuccessAdapter and onError through
        // HttpErrorForwarder.
        Call(
                monitoringRepository.joHttp,
                Request.post(
                    Request.stringToUrl("/v1/sdk-monitoring/metric"),
                    MetricPostConfigurer(
                        noOpConfigurer = EmptyPostBuilderAction,
                        request = BatchSDKMetricRequest(batchRequest)
                    )
                ),
                EmptyResponse::class.java,
            ).onSuccess(
                ResponseSuccessAdapter(onSuccess),
            ).onFailure(
                HttpErrorForwarder(onError),
            ).enqueue()
    }

    companion object {
        internal val FLUSH_INTERVAL = minutes(5)
    }
}
