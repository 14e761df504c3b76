/*
 * Turns detector signals into a SecurityReport: it sums the scores of detected signals, caps the
 * total at 100 and maps it to a level through two thresholds, which must lie in 0..100 with
 * warning not above block.
 */
package app.security

data class RiskPolicy(
    val warningThreshold: Int = 20,
    val blockThreshold: Int = 70,
) {
    init {
        require(warningThreshold in 0..100)
        require(blockThreshold in 0..100)
        require(warningThreshold <= blockThreshold)
    }

    fun evaluate(
        signals: List<SecuritySignal>,
        nowMillis: Long,
    ): SecurityReport {
        val score = signals
            .asSequence()
            .filter(SecuritySignal::detected)
            .sumOf(SecuritySignal::score)
            .coerceIn(0, 100)

        // With the defaults, developer options alone (20) gives WARNING, and adding a debugger
        // (100) caps at 100 and gives BLOCK.
        val level = when {
            score >= blockThreshold -> RiskLevel.BLOCK
            score >= warningThreshold -> RiskLevel.WARNING
            else -> RiskLevel.NORMAL
        }

        return SecurityReport(
            signals = signals,
            score = score,
            level = level,
            checkedAtMillis = nowMillis,
        )
    }
}
