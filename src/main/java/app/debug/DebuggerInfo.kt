/*
 * Immutable value holder for a debugger session's subject, status, log level, time window and
 * device identifiers.
 */
package app.debug

data class DebuggerInfo(
    val subject: String,
    val debuggerStatus: DebuggerStatus,
    val logLevel: String,
    val startTime: String,
    val endTime: String,
    val workspaceId: String,
    val environment: String,
    val deviceId: String,
    val uniqueId: String,
    val timeZone: String,
)
