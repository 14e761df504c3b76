package io.privonor.sdk

/**
 * The backend's switches for the SDK's own metrics and logs, as stored under "telemetry_config".
 */
internal data class TelemetryConfig(
    val enableSDKMetrics: Boolean = false,
    val isSDKLogsEnabled: Boolean = false,
    val logsPublicKey: String? = null,
    val stackTraceMaxDepth: Int? = null,
    val isForceSendLogsEscalationEnabled: Boolean = false,
    val minimalLogsLevel: String? = null,
    val minimalEscalationLogsLevel: String? = null,
    val isSoftwareLoggingEnabled: Boolean = false,
)
