package inapp.campaign

import rules.DisplayRules

/**
 * data class representing self-handled campaign
 */
internal data class SelfHandledCampaign(
    @JvmField val payload: String,
    @JvmField val dismissInterval: Long,
    @JvmField val displayRules: DisplayRules
)
