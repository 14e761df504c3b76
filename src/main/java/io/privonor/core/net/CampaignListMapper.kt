/*
 * Passes a fetched campaign list through the campaign fetcher's reconciler, so pending campaigns
 * are merged with the API results before the list is used.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeCampaign

internal class CampaignListMapper(
    private val campaignManager: CampaignFetcher
) : (List<PlaytimeCampaign>) -> List<PlaytimeCampaign> {

    override fun invoke(campaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        return campaignManager.campaignReconciler.value.reconcilePendingCampaignsWithApiResults(campaigns)
    }
}
