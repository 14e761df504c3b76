/*
 * Each call builds a new TelemetryLoggingConfig from the shared telemetry config holder.
 */
package io.privonor.core.net

internal class ServiceFactory : () -> TelemetryLoggingConfig {
    companion object {
        val instance = ServiceFactory()
    }

    override fun invoke() =
        TelemetryLoggingConfig(AppContextHolder.telemetryConfigHolder.value)
}
