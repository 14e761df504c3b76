/*
 * One detector's outcome: type, whether it fired, score weight, evidence tags.
 */
package app.security

data class SecuritySignal(
    val type: SignalType,
    val detected: Boolean,
    val score: Int,
    val evidence: Set<String>,
)
