package io.privonor.core.net

internal object ServiceFactory2 : () -> RemoteMetricsConfigProvider {
    /**
     * Builds a new provider on each call from the shared telemetry config holder.
     */
    override fun invoke(): RemoteMetricsConfigProvider {
        return RemoteMetricsConfigProvider(AppContextHolder.telemetryConfigHolder.value)
    }
}
