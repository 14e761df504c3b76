/*
 * Deletes the files that the rotator reports as ready to send from the app's files directory, one
 * file at a time under the writer's lock. It also holds the lastCleanup token that LogCleanupTask
 * checks before each run.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import com.squareup.moshi.Moshi
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.utils.Time
import io.privonor.utils.hours
import java.io.File

internal class LogFileCleaner(
    val moshi: Moshi,
    val logFileRotator: LogFileManager,
    val logFileStore: LogFileWriter,
    val executorScope: JoExecutorScope,
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
) {
    var lastCleanup: Time? = null

    fun clearLogFiles() {
        // Clearing the token makes any LogCleanupTask that is already scheduled skip its run,
        // because its scheduledAt no longer matches.
        lastCleanup = null
        val logFiles = logFileRotator.findLogFilesToSend()

        for (logFile in logFiles) {
            synchronized(logFileStore) {
                val pending = logFileStore.pendingContent[logFile]
                if (pending != null && pending.length > 0) {
                    // Buffered content is written out before the file is deleted, while the lock
                    // is held.
                    logFileStore.flushPendingContent()
                }
                val file = File(logFileStore.context.filesDir, logFile)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    companion object {
        val CLEANUP_INTERVAL = hours(1)
    }
}
