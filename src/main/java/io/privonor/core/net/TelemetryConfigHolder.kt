/*
 * Loads the TelemetryConfig stored under "telemetry_config" once at construction. The property may
 * be null, and assignments to it are not persisted.
 */
package io.privonor.core.net

import io.privonor.sdk.TelemetryConfig
import io.privonor.storage.Storage

internal class TelemetryConfigHolder(private val storage: Storage) {
    var telemetryConfig: TelemetryConfig? = storage.getObject(
        "telemetry_config",
        TelemetryConfig::class.java,
        false
    )
}
