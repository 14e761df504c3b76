package io.privonor.sdk.studio

/** Which condition executing a campaign's engagement meets: a plain view, or an engaged click. */
enum class PlaytimeEngagementType {
    DEFAULT,
    ENGAGED
}
