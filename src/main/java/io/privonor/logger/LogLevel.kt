/*
 * Six log severities; the logcat listener maps each one to a single android.util.Log method.
 */
package io.privonor.logger

enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    CRITICAL,
}
