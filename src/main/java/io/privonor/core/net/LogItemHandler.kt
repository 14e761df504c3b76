/*
 * Routes each log item to software logging when remote config enables it, and reports items at
 * ERROR or higher to the held context listener, if one is set.
 */
package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.logging.SDKLogging

internal class LogItemHandler(
    private val logConfig: LoggerInitializer,
    private val softwareLogger: SDKLogging
) : (JoeLogger.LogItem) -> Unit {

    override fun invoke(item: JoeLogger.LogItem) {
        if (logConfig.remoteConfigProvider.enableSoftwareLogging) {
            softwareLogger.recordLog(item)
        }

        if (item.level >= LogLevel.ERROR) {
            // The label is the first tag, or "Unknown" when the item has no tags.
            logConfig.sentryLogContextListener.holder.reference.get()
                ?.report(
                    if (item.tags.isNotEmpty()) item.tags.first().toString() else "Unknown",
                    item.message
                )
        }
    }
}
