/*
 * Holds read-only display settings: three expiry Long values, a maxCount, an isPinned flag and a
 * Showtime, none of which can change after construction.
 */
package com.moengage.cards.core.model

class DisplayControl(
    val expireAt: Long,
    val expireAfterSeen: Long,
    val expireAfterDelivered: Long,
    val maxCount: Long,
    val isPinned: Boolean,
    val showtime: Showtime
) {
    override fun toString(): String {
        return "DisplayControl(expireAt=$expireAt, expireAfterSeen=$expireAfterSeen, " +
            "expireAfterDelivered=$expireAfterDelivered, " +
            "maxCount=$maxCount, isPinned=$isPinned, showtime=$showtime)"
    }
}
