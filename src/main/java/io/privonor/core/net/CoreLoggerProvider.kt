/*
 * Builds a logger that runs on the shared CPU executor and also writes to Logcat under the core
 * tag, filtered through CoreLogcatFilter.
 */
package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.withLogCatLogging

internal class CoreLoggerProvider : () -> JoeLogger {

    override fun invoke(): JoeLogger {
        val logger = JoeLogger(executor = ExecutorProvider.executorScope.value.cpu)
        logger.withLogCatLogging(AppLogTags.core.label, CoreLogcatFilter)

        return logger
    }
}
