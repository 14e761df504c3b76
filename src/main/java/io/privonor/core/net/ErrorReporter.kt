package io.privonor.core.net

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogTag

/** Logs a failure: the started log line with its tags and the error that caused it. */
internal object ErrorReporter {
    @JvmStatic
    fun report(log: JoeLogger.Log, logTag: Array<LogTag>, throwable: Throwable) {
        log.withTag(*logTag).withError(throwable).log()
    }
}

/** [ErrorReporter.report] under the name the scheduling and connect code use. */
internal fun logWithError(log: JoeLogger.Log, logTag: Array<LogTag>, throwable: Throwable) =
    ErrorReporter.report(log, logTag, throwable)
