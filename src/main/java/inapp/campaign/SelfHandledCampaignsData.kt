package inapp.campaign

import com.moengage.core.model.AccountMeta

/**
 * wrapper containing a list of self-handled in-app campaigns
 *
 * @property accountMeta app meta details
 * @property campaigns list of campaigns
 */
internal data class SelfHandledCampaignsData(
    val accountMeta: AccountMeta,
    val campaigns: List<SelfHandledCampaignData>
)
