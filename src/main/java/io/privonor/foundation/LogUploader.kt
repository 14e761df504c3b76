/*
 * Reads log files, decrypts each line and parses it into a DiskStorageItem. It collects at most
 * 500 items, keyed by file name and by item index, then serializes, encrypts and sends them
 * through the log sender. The sending flag allows only one send at a time; a call that arrives
 * during a send sets pendingRetry instead.
 */
package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logging.SDKLoggingRemoteConfigProvider
import io.privonor.logging.dto.DiskStorageItem
import io.privonor.utils.Time
import io.privonor.utils.minutes
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean

internal class LogUploader(
    val logConfig: LogConfig?,
    val logFileStore: LogFileWriter,
    val executorScope: JoExecutorScope,
    val logFileRotator: LogFileManager,
    val logFileExporter: LogWriter,
    val logBackendEncryptor: LogEncryptor,
    val sdkLoggingRemoteConfigProvider: SDKLoggingRemoteConfigProvider,
    val logRepository: SdkLogSender,
    val logBackendEntriesMapper: LogEntriesSerializer,
) {
    var scheduledTime: Time? = null
    val sending = AtomicBoolean(false)
    val pendingRetry = AtomicBoolean(false)

    fun uploadLogs(sendAll: Boolean = false) {
        if (!sdkLoggingRemoteConfigProvider.enableSDKLogs) return
        // sendAll keeps only the files whose logKey matches the current file's key and skips the
        // level filter. Otherwise every listed file is read and filtered by level.
        val filesToSend = if (sendAll) {
            val allFiles = logFileRotator.listLogFileNames()
            val currentKey = logKey(logFileRotator.currentLogFileName())
            allFiles.filter { logKey(it) == currentKey }
        } else {
            logFileRotator.listLogFileNames().toList()
        }
        // Maximum number of log items sent in one batch
        val batchSize = 500

        val itemsToFileMap = LinkedHashMap<String, MutableMap<Int, DiskStorageItem>>()

        var itemCount = 0
        for (logFile in filesToSend) {
            val exporterStore = logFileExporter.logFileStore
            // Reading and decrypting happen under the exporter store's lock. A missing cipher, a
            // missing file or a read error yields no lines for that file.
            val logStrings: List<String> = synchronized(exporterStore) {
                val cipher = exporterStore.cipherProvider()
                if (cipher == null) {
                    emptyList()
                } else {
                    try {
                        val file = File(exporterStore.context.filesDir, logFile)
                        if (!file.exists()) {
                            emptyList()
                        } else {
                            val lines = ArrayList<String>()
                            BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192).use { reader ->
                                reader.lineSequence().forEach { line ->
                                    if (!line.isBlank()) {
                                        // A line that fails to decrypt is logged, or printed when
                                        // there is no log config, and skipped; the rest of the
                                        // file is still read.
                                        try {
                                            lines.add(cipher.decrypt(line))
                                        } catch (e: Exception) {
                                            exporterStore.logConfig?.let { config ->
                                                config.logger?.error("Failed to decrypt line")?.withTag(config.logTag)?.withError(e)?.log()
                                            } ?: e.printStackTrace()
                                        }
                                    }
                                }
                            }
                            lines
                        }
                    } catch (e: Exception) {
                        emptyList()
                    }
                }
            }
            // Lines that fail to parse are dropped, so the index below counts only decoded items
            // and can differ from the line's place in the file.
            val logItems = logStrings.mapNotNull { line ->
                val adapter = logFileExporter.moshi.adapter(DiskStorageItem::class.java)
                try {
                    adapter.fromJson(line)
                } catch (e: Exception) {
                    null
                }
            }
            for ((index, item) in logItems.withIndex()) {
                // The 500 limit covers all files together. Once it is reached, each later file is
                // still read but adds nothing.
                if (itemCount >= batchSize) break
                // Map the configured minimal level name to a log level ordinal
                val minLevel = when (sdkLoggingRemoteConfigProvider.minimalLogsLevel) {
                    "debug", "trace" -> 0
                    "warn", "warning" -> 3
                    "error" -> 4
                    "fault", "critical" -> 5
                    else -> 2
                }
                // For example, a minimalLogsLevel of "error" gives 4, so an item of level 3 is
                // skipped; a name not listed gives 2.
                if (!sendAll && item.level < minLevel) continue
                itemsToFileMap.getOrPut(logFile) { LinkedHashMap() }[index] = item
                itemCount++
            }
        }
        if (itemsToFileMap.isNotEmpty()) {
            encryptAndSend(itemsToFileMap)
        }
    }

    fun encryptAndSend(entries: LinkedHashMap<String, MutableMap<Int, DiskStorageItem>>) {
        // getAndSet claims the flag atomically. If another send already holds it, this batch is
        // not sent and only pendingRetry is recorded.
        if (sending.getAndSet(true)) {
            pendingRetry.set(true)
            return
        }
        val onSendComplete = LogSendCompletion(this)
        synchronized(logFileStore) {
            logFileStore.flushing.set(true)
        }
        try {
            val encrypted = logBackendEncryptor.encryptData(logBackendEntriesMapper.serializeLogs(entries).toByteArray())
            logRepository.sendLog(encrypted, LogFileMerger(this, entries, onSendComplete), LogBatchFailureHandler(this, onSendComplete))
        } catch (e: Exception) {
            // If serializing, encrypting or starting the send throws, the same completion callback
            // given to both result handlers is invoked directly.
            onSendComplete()
            logConfig?.let { config ->
                config.logger?.warn("Failed to encrypt logs for sending.")?.withTag(config.logTag)?.withError(e)?.log()
            } ?: e.printStackTrace()
        }
    }

    companion object {
        val RETRY_INTERVAL = minutes(5)
    }
}
