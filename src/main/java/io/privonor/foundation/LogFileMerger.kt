/*
 * After a batch is sent, copies each file's sent lines into its .sent file and keeps the other
 * lines in the .bin file. fileLines gives, per file, the line positions that were batched; the
 * stored text is not used here. Each file is handled under a lock on the log file store, and
 * buffered text for the file is written out first. Read or write errors are logged per file and do
 * not stop the loop. onComplete runs after all files.
 */
package io.privonor.foundation

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

/**
 * For each batched `.bin` log file, appends the sent lines to its `.sent`
 * counterpart and rewrites the `.bin` file with the remaining non-blank lines,
 * deleting it when none remain.
 */
internal class LogFileMerger(
    private val storage: LogUploader,
    private val fileLines: LinkedHashMap<String, MutableMap<Int, String>>,
    private val onComplete: LogSendCompletion,
) : () -> Unit {
    override fun invoke() {
        for (fileName in fileLines.keys) {
            // Every ".bin" is replaced, e.g. logs.bin becomes logs.sent.
            val sentFileName = fileName.replace(".bin", ".sent")
            // Keys are zero-based line positions. A missing entry keeps every non-blank line.
            val linesToDrop = fileLines[fileName]?.keys?.toList() ?: emptyList()

            val fileStore = storage.logFileStore
            synchronized(fileStore) {
                // Write out anything still buffered for this file before it is rewritten.
                val pending = fileStore.writeBuffers[fileName]
                if (pending != null && pending.length > 0) {
                    fileStore.flushBuffers()
                }
                val file = File(fileStore.context.filesDir, fileName)
                val sentFile = File(fileStore.context.filesDir, sentFileName)
                val sentLines = linesToDrop.toSet()
                val remainingLines = ArrayList<String>()
                try {
                    val lines = BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8)).use { reader ->
                        reader.lineSequence().toList()
                    }
                    // The .sent file is opened for appending, so earlier sent lines stay. Sent
                    // lines are copied even if blank, while unsent blank lines are dropped.
                    BufferedWriter(OutputStreamWriter(FileOutputStream(sentFile, true), Charsets.UTF_8)).use { writer ->
                        lines.forEachIndexed { index, line ->
                            if (index in sentLines) {
                                writer.write(line)
                                writer.newLine()
                            } else if (!line.isBlank()) {
                                remainingLines.add(line)
                            }
                        }
                    }
                    if (remainingLines.isEmpty()) {
                        file.delete()
                    } else {
                        BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)).use { writer ->
                            for (line in remainingLines) {
                                writer.write(line)
                                writer.newLine()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Uses the configured logger when present, otherwise prints the stack trace.
                    val logConfig = fileStore.logConfig
                    val logger = logConfig?.logger
                    if (logConfig != null && logger != null) {
                        logger.error("Failed to merge log files: $fileName to $sentFileName.")
                            .withTag(logConfig.logTag)
                            .withError(e)
                            .log()
                    } else {
                        e.printStackTrace()
                    }
                }
            }
        }
        onComplete.invoke()
    }
}
