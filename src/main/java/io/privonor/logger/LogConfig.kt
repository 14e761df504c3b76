/*
 * Pairs a logger with a default tag and provides nullable-receiver shortcuts that attach that tag.
 * A caller holding no config gets null builders, so log() called through ?. produces no output.
 */
package io.privonor.logger

data class LogConfig(val logger: JoeLogger, val logTag: LogTag)

fun LogConfig?.critical(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.CRITICAL, message)?.withTag(logTag)
}

fun LogConfig?.debug(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.DEBUG, message)?.withTag(logTag)
}

fun LogConfig?.error(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.ERROR, message)?.withTag(logTag)
}

fun LogConfig?.info(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.INFO, message)?.withTag(logTag)
}

fun LogConfig?.trace(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.TRACE, message)?.withTag(logTag)
}

fun LogConfig?.warn(message: String): JoeLogger.Log? {
    return this?.logger?.Log(LogLevel.WARN, message)?.withTag(logTag)
}

/**
 * With a null config the block still runs and its exceptions are swallowed without any log. With a
 * config, its logTag is added after the caller's tags.
 */
fun <T> LogConfig?.withErrorReporting(
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T?,
): T? {
    return try {
        block()
    } catch (e: Exception) {
        this?.logger?.logErrorIfNotIgnored(
            e,
            ignoredErrors,
            *tags,
            this.logTag,
        )
        null
    }
}

/**
 * Same as the nullable variant above, but returns default instead of null when an exception is
 * caught.
 */
fun <T> LogConfig?.withErrorReporting(
    default: T,
    ignoredErrors: List<Class<out Exception>> = emptyList(),
    vararg tags: LogTag,
    block: () -> T,
): T {
    return try {
        block()
    } catch (e: Exception) {
        this?.logger?.logErrorIfNotIgnored(
            e,
            ignoredErrors,
            *tags,
            this.logTag,
        )
        default
    }
}
