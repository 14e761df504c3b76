/*
 * Runs one log cleanup and schedules the next. The cleaner's lastCleanup acts as a token, so a
 * task whose scheduledAt no longer matches does nothing.
 */
package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class LogCleanupTask(
    private val logCleaner: LogFileCleaner,
    private val scheduledAt: Time,
) : () -> Unit {
    override fun invoke() {
        if (logCleaner.lastCleanup != scheduledAt) return
        logCleaner.clearLogFiles()
        val next = now()
        logCleaner.lastCleanup = next
        logCleaner.executorScope.io(LogFileCleaner.CLEANUP_INTERVAL, LogCleanupTask(logCleaner, next))
    }
}
