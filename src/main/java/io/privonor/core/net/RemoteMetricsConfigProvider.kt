/*
 * Reads the metrics flag from the holder on every access, so a later config load takes effect;
 * with no telemetry config it reports false.
 */
package io.privonor.core.net

import io.privonor.monitoring.SDKMonitoringRemoteConfigProvider

internal class RemoteMetricsConfigProvider(
    private val telemetryConfigHolder: TelemetryConfigHolder
) : SDKMonitoringRemoteConfigProvider {
    override val enableSDKMetrics: Boolean
        get() {
            return telemetryConfigHolder.telemetryConfig?.enableSDKMetrics ?: false
        }
}
