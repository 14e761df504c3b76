/*
 * Buffers log text per file name and appends it to app-private files in one flush. pendingContent
 * maps a file name to the text waiting to be written. flushPendingContent drains it under the
 * writer's lock unless the flushing flag is set.
 */
package io.privonor.foundation

import android.content.Context
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.utils.Time
import io.privonor.utils.seconds
import java.util.concurrent.atomic.AtomicBoolean

internal class LogFileWriter(
    appContext: Context,
    logEncryptorProvider: LogEncryptorProvider,
    private val executorScope: JoExecutorScope,
    private val config: LogConfig?
) {
    internal val context = appContext
    internal val cipherProvider = logEncryptorProvider

    /**
     * Plain HashMap, so reads and writes need the writer's monitor; flushPendingContent iterates
     * and clears it inside synchronized(this).
     */
    internal val pendingContent = HashMap<String, String>()
    internal val flushing = AtomicBoolean(false)
    private var lastFlush: Time? = null

    fun flushPendingContent() {
        // Reset before taking the lock, so it is cleared even when the flush is skipped because
        // flushing is set.
        lastFlush = null
        synchronized(this) {
            // While the flag is true, nothing is written and pending content stays in the map.
            if (flushing.get()) {
                return
            }
            for ((key, value) in pendingContent) {
                try {
                    // MODE_APPEND adds to an existing file of that name in the app's private
                    // storage and creates it when missing. The text is encoded as UTF-8.
                    context.openFileOutput(key, Context.MODE_APPEND).use {
                        val clearLog = value.toByteArray()
                        it.write(clearLog)
                    }
                } catch (e: Exception) {
                    // A failed write is only printed, and the loop continues with the other files.
                    e.printStackTrace()
                }
            }
            // Cleared after the loop, so entries whose write failed are discarded as well.
            pendingContent.clear()
        }
    }

    companion object {
        private val FLUSH_INTERVAL = seconds(5L)
    }

}
