package io.privonor.foundation

import io.privonor.executor.JoExecutorScope
import com.squareup.moshi.Moshi

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Log writer backed by [Moshi] and a log file store.
 */
internal class LogWriter(
    val moshi: Moshi,
    executorScope: JoExecutorScope,
    fileRotator: LogFileManager,
    val logFileStore: LogFileWriter,
) {
    companion object {
        /**
         * Pattern dd/MM/yyyy HH:mm:ss with a 24-hour clock. Locale.US keeps the output the same on
         * every device locale.
         */
        val DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    }
}
