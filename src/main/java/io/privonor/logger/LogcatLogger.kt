/*
 * Sends a JoeLogger's items to Android logcat under one fixed logcat tag. A listener is registered
 * on the logger, and it checks each item against the predicate. It then builds one line from the
 * item's tags, message and extra data, and picks the logcat method from the item's level.
 */
package io.privonor.logger

import android.util.Log

fun JoeLogger.withLogCatLogging(
    logcatTag: String,
    predicate: (JoeLogger.LogItem) -> Boolean = { true },
) {
    addListener {
        if (predicate(it)) {
            // Tags with full labels "a" and "a.b" become the prefix "[a, a.b] ". An empty set
            // gives null, so no brackets are written.
            val tags = it.tags.takeIf(Set<LogTag>::isNotEmpty)?.joinToString(
                separator = ", ",
                prefix = "[",
                postfix = "] ",
            ) { tag -> tag.fullLabel }
            val message = it.message
            // Empty data is left out; otherwise its toString text follows the message after "; ".
            val logData = it.logData.takeIf { data -> data.isNotEmpty() }?.toString()
            val throwable = it.throwable

            // The levels map from TRACE to verbose up to CRITICAL to Log.wtf, and the item's
            // throwable is passed on at every level.
            when (it.level) {
                LogLevel.TRACE -> Log.v(logcatTag, "${tags ?: ""}$message${logData?.let { data -> "; $data" } ?: ""}", throwable)
                LogLevel.DEBUG -> Log.d(logcatTag, "${tags ?: ""}$message${logData?.let { data -> "; $data" } ?: ""}", throwable)
                LogLevel.INFO -> Log.i(logcatTag, "${tags ?: ""}$message${logData?.let { data -> "; $data" } ?: ""}", throwable)
                LogLevel.WARN -> Log.w(logcatTag, "${tags ?: ""}$message${logData?.let { data -> "; $data" } ?: ""}", throwable)
                LogLevel.ERROR -> Log.e(logcatTag, "${tags ?: ""}$message${logData?.let { data -> "; $data" } ?: ""}", throwable)
                LogLevel.CRITICAL -> Log.wtf(logcatTag, "${tags ?: ""}$message${logData?.let { data -> "; $data" } ?: ""}", throwable)
            }
        }
    }
}
