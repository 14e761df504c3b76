/*
 * Log filter that passes every item when the debug flag is on, and otherwise keeps only INFO and
 * higher levels.
 */
package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.utils.debug

internal class DebugLogFilter : (JoeLogger.LogItem) -> Boolean {

    companion object {
        val instance = DebugLogFilter()
    }

    override fun invoke(item: JoeLogger.LogItem): Boolean =
        debug || item.level >= LogLevel.INFO
}
