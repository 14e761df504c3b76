/*
 * Holds one reference to the SDK logging remote-config provider.
 */
package io.privonor.foundation

import io.privonor.logging.SDKLoggingRemoteConfigProvider

internal class LoggingConfigHolder(
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider
)
