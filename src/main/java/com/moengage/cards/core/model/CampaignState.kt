/*
 * Holds a campaign's show counts, click flag and timestamps; every field except firstReceived is
 * var, so callers can update one instance in place.
 */
package com.moengage.cards.core.model

class CampaignState(
    var localShowCount: Long,
    var isClicked: Boolean,
    val firstReceived: Long,
    var firstSeen: Long,
    var totalShowCount: Long
) {
    override fun toString(): String {
        return "CampaignState(localShowCount=$localShowCount, " +
            "isClicked=$isClicked, firstReceived=$firstReceived, firstSeen=$firstSeen, " +
            "totalShowCount=$totalShowCount)"
    }
}
