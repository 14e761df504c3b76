/*
 * Carries a card's CampaignState, DisplayControl, a free-form map and the raw campaignPayload
 * JSONObject. Only isPinned and deletionTime are var, and this isPinned is a separate field from
 * displayControl.isPinned.
 */
package com.moengage.cards.core.model

import org.json.JSONObject

class MetaData(
    var isPinned: Boolean,
    val campaignState: CampaignState,
    var deletionTime: Long,
    val displayControl: DisplayControl,
    val metaData: Map<String, Any>,
    val isNewCard: Boolean,
    val updatedTime: Long,
    val campaignPayload: JSONObject
) {
    override fun toString(): String {
        return "MetaData(isPinned=$isPinned, campaignState=$campaignState, " +
            "deletionTime=$deletionTime, displayControl=$displayControl, " +
            "metaData=$metaData, isNewCard=$isNewCard, " +
            "updatedTime=$updatedTime, campaignPayload=$campaignPayload)"
    }
}
