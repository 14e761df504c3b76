/*
 * Fans each log call out to every registered Logger; addLogger keeps the first logger for a key
 * and ignores later ones for that key.
 */
package com.moengage.condition.evaluator

object LogDispatcher {
    var loggers = mutableMapOf<String, Logger>()

    fun log(logLevel: LogLevel = LogLevel.VERBOSE, throwable: Throwable? = null, message: () -> String) {
        loggers.forEach { (_, v) ->
            v.log(logLevel, throwable, message)
        }
    }

    fun addLogger(key: String, logger: Logger) {
        if (loggers[key] == null) {
            loggers[key] = logger
        }
    }
}
