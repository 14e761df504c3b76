package inapp.campaign

import com.moengage.core.model.AccountMeta

/**
 * data class representing a single self-handled in-app campaign
 *
 * [SelfHandledCampaignData] contains
 * - [campaignData] containing campaign Id and payload
 * - [accountMeta] app related information
 * - [selfHandledCampaign] required details for the campaign to be displayed to the user
 */
internal class SelfHandledCampaignData(
    campaignData: CampaignData,
    accountMeta: AccountMeta,
    val selfHandledCampaign: SelfHandledCampaign
) : InAppBaseData(campaignData, accountMeta) {
    /**
     * Unlike ClickData and InAppData, this class passes campaignData and accountMeta straight to
     * the primary constructor instead of copying an existing InAppBaseData.
     */
    override fun toString(): String {
        return "SelfHandledCampaignData(campaignData=$campaignData," +
            "accountMeta=$accountMeta, selfHandledCampaign=$selfHandledCampaign"
    }
}
