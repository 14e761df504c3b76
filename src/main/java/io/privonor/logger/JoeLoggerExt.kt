/*
 * Runs blocks that may throw, catches any Exception and turns it into an error log instead of
 * letting it propagate; it also adds a predicate-filtered listener and a timed trace wrapper.
 * Every error path goes through logErrorIfNotIgnored, which tags the entry with CommonTags.unknown
 * plus any caller tags.
 */
package io.privonor.logger

import io.privonor.utils.now

/**
 * Returns null on a caught exception, so a null result cannot be told apart from a block that
 * returned null. Throwables that are not Exceptions pass through uncaught.
 */
inline fun <T> JoeLogger.withErrorReporting(ignoredErrors: List<Class<out Exception>> = emptyList(), vararg tags: LogTag, block: () -> T): T? {
    try {
        return block()
    } catch (e: Exception) {
        logErrorIfNotIgnored(e, ignoredErrors, *tags)
        return null
    }
}

inline fun <T> JoeLogger.withErrorReporting(default: T, ignoredErrors: List<Class<out Exception>> = emptyList(), vararg tags: LogTag, block: () -> T): T {
    return try {
        block()
    } catch (e: Exception) {
        logErrorIfNotIgnored(e, ignoredErrors, *tags)
        default
    }
}

fun JoeLogger.logErrorIfNotIgnored(e: java.lang.Exception, ignoredErrors: List<Class<out Exception>>, vararg tags: LogTag) {
    // isAssignableFrom also matches subclasses, so listing IOException suppresses a thrown
    // FileNotFoundException.
    if (!ignoredErrors.any {
                it.isAssignableFrom(e.javaClass)
            }) {
        error("Unknown error happened").withTag(CommonTags.unknown).withTag(*tags)
                .withError(e)
                .log()
    }
}

fun JoeLogger.withCustomListener(predicate: (JoeLogger.LogItem) -> Boolean, listener: (JoeLogger.LogItem) -> Unit) {
    addListener {
        if (predicate(it)) {
            listener(it)
        }
    }
}

inline fun <T> JoeLogger.withErrorReportingIf(logErrors: Boolean, block: () -> T): T? {
    if (logErrors) {
        return withErrorReporting { block() }
    } else {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Logs a trace when [block] starts and when it finishes, with its start time and total time.
 * An exception from [block] is logged as an error and rethrown.
 */
inline fun <T> JoeLogger.withTimedTracing(name: String, vararg tags: LogTag, data: (T) -> Map<String, Any?> = { mapOf() }, block: () -> T): T {
    val startTime = now()
    trace("$name was started").withTag(*tags)
            .withData(mapOf("StartTime" to startTime))
            .log()
    try {
        val data1 = block()

        val finishedLog = trace("$name was finished").withTag(*tags)
        // data runs inside the try, so if it throws, the failure is logged as an error and
        // rethrown. Any StartTime or TotalTime keys it returns are overwritten by the right-hand
        // map of the plus.
        val dataExt = data(data1)
        finishedLog
                .withData(dataExt + mapOf("StartTime" to startTime, "TotalTime" to (now() - startTime)))
                .log()
        return data1
    } catch (e: Exception) {
        error("$name was finished with an error").withTag(CommonTags.unknown)
                .withTag(*tags)
                .withData(mapOf("StartTime" to startTime, "TotalTime" to (now() - startTime)))
                .withError(e).log()
        throw e
    }
}
