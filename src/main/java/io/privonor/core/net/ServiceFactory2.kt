package io.privonor.core.net

internal object ServiceFactory2 : () -> RemoteMetricsConfigProvider {
    /**
     * Builds a new provider on each call from the current metricsConfig value.
     */
    override fun invoke(): RemoteMetricsConfigProvider {
        return RemoteMetricsConfigProvider(RemoteConfig.metricsConfig.value)
    }
}
