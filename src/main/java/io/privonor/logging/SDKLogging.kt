/*
 * Thin facade that forwards each log item unchanged to SDKLoggingService.
 */
package io.privonor.logging

import io.privonor.logger.JoeLogger

internal class SDKLogging(
    private val sdkLoggingService: SDKLoggingService,
) {
    fun recordLog(logItem: JoeLogger.LogItem) {
        sdkLoggingService.recordLog(logItem)
    }
}
