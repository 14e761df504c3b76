/*
 * Turns one logger item into a DiskStorageItem and serializes it to JSON with Moshi. It then
 * encrypts the JSON and appends it, with a newline, to the in-memory pending content for the
 * current log file, all under the writer's lock. Finally it hands the entry to onWritten.
 */
package io.privonor.foundation

import io.privonor.logger.JoeLogger
import io.privonor.logger.LogLevel
import io.privonor.logging.dto.DiskStorageItem

internal class LogItemWriter(
    private val logFileStoreOwner: LogFileCleaner,
    private val logItem: JoeLogger.LogItem,
    private val onWritten: EscalationLogCheck,
) : () -> Unit {
    override fun invoke() {
        val currentLogFileName = logFileStoreOwner.logFileRotator.currentLogFileName()
        // Only critical logs keep a stack trace, limited to the configured depth
        val maxDepth = logFileStoreOwner.sdkLoggingRemoteConfigProvider.stackTraceMaxDepth

        // With a depth of 3 and a CRITICAL item, maxStackFrames is 3 and only the first three
        // frames are kept. Any other level, or a depth of 0 or less, keeps no stack trace.
        val maxStackFrames = if (maxDepth > 0 && logItem.level == LogLevel.CRITICAL) maxDepth else null

        // The level is stored as its enum ordinal, which LogUploader compares against its numeric
        // minimum level.
        val logEntry = DiskStorageItem(
            timestamp = logItem.timestamp,
            level = logItem.level.ordinal,
            message = logItem.message,
            tags = logItem.tags.map { it.fullLabel },
            data = logItem.logData.toString(),
            errorMessage = logItem.throwable?.message,
            errorStackTrace = if (maxStackFrames != null) {
                logItem.throwable?.stackTrace
                    ?.take(maxStackFrames)
                    ?.joinToString("\n")
            } else {
                null
            }
        )

        val adapter = logFileStoreOwner.moshi.adapter(DiskStorageItem::class.java)
        val json = try {
            adapter.toJson(logEntry)
        } catch (e: Exception) {
            // If serialization fails, the item is dropped and onWritten is skipped.
            return
        }

        val logFileStore = logFileStoreOwner.logFileStore
        synchronized(logFileStore) {
            val cipher = logFileStore.cipherProvider()
            // If there is no cipher, or encryption throws, the line is dropped but onWritten still
            // runs.
            if (cipher != null) {
                val encryptedLine = try {
                    cipher.encrypt(json) + "\n"
                } catch (e: Exception) {
                    null
                }
                if (encryptedLine != null) {
                    // Buffer the encrypted line until the pending content is written to disk
                    if (logFileStore.pendingContent[currentLogFileName] == null) {
                        logFileStore.pendingContent[currentLogFileName] = ""
                    }
                    logFileStore.pendingContent[currentLogFileName] = logFileStore.pendingContent[currentLogFileName] + encryptedLine
                }
            }
        }
        onWritten(logEntry)
    }
}
