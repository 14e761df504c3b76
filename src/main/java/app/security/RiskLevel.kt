package app.security

/** The level RiskPolicy gives a scan's capped score. */
enum class RiskLevel {
    NORMAL,
    WARNING,
    BLOCK,
}
