/*
 * Immutable holder pairing a campaign's id and name with its parsed CampaignPayload.
 */
package inapp.campaign

class CampaignData(
    val campaignId: String,
    val campaignName: String,
    val campaignContext: CampaignPayload
) {
    override fun toString(): String {
        return "CampaignData(campaignId=$campaignId, campaignName=$campaignName, campaignContext=$campaignContext)"
    }
}
