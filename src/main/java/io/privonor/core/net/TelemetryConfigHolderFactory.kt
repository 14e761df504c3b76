/*
 * Creates a new TelemetryConfigHolder over the app storage on each call.
 */
package io.privonor.core.net

internal object TelemetryConfigHolderFactory : () -> TelemetryConfigHolder {
    override fun invoke(): TelemetryConfigHolder {
        return TelemetryConfigHolder(AppContextHolder.getStorage())
    }
}
