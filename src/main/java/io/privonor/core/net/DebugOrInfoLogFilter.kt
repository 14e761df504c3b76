/*
 * Log filter that passes every item while the debug flag is set, otherwise only INFO-level items.
 */
package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.utils.debug

internal object DebugOrInfoLogFilter : (JoeLogger.LogItem) -> Boolean {

    override fun invoke(logItem: JoeLogger.LogItem): Boolean {
        return debug || logItem.level == LogLevel.INFO
    }

}
