/*
 * Holds one scan's signals, capped score, derived level and timestamp.
 */
package app.security

data class SecurityReport(
    val signals: List<SecuritySignal>,
    val score: Int,
    val level: RiskLevel,
    val checkedAtMillis: Long,
)
