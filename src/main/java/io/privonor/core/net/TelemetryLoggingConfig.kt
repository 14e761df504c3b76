/*
 * Exposes the remote telemetry config as logging settings. The holder's current config is read on
 * every property access, so a replaced config takes effect without rebuilding this object. With no
 * config present, the flags fall back to false, the stack trace depth to 3, and the key and level
 * strings to null.
 */
package io.privonor.core.net

import io.privonor.logging.SDKLoggingRemoteConfigProvider

internal class TelemetryLoggingConfig(private val telemetryConfigHolder: TelemetryConfigHolder) :
    SDKLoggingRemoteConfigProvider {
    override val enableSDKLogs: Boolean
        get() = telemetryConfigHolder.telemetryConfig?.isSDKLogsEnabled ?: false

    override val logsPublicKey: String?
        get() = telemetryConfigHolder.telemetryConfig?.logsPublicKey

    override val stackTraceMaxDepth: Int
        get() = telemetryConfigHolder.telemetryConfig?.stackTraceMaxDepth ?: 3

    override val enableForceSendLogsEscalation: Boolean
        get() = telemetryConfigHolder.telemetryConfig?.isForceSendLogsEscalationEnabled ?: false

    override val minimalLogsLevel: String?
        get() = telemetryConfigHolder.telemetryConfig?.minimalLogsLevel

    override val minimalEscalationLogsLevel: String?
        get() = telemetryConfigHolder.telemetryConfig?.minimalEscalationLogsLevel

    override val enableSoftwareLogging: Boolean
        get() = telemetryConfigHolder.telemetryConfig?.isSoftwareLoggingEnabled ?: false
}
