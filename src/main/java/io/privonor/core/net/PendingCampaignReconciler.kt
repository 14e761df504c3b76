/*
 * Filters a campaign list against the pending installs store when the config_UsePendingInstalls
 * flag is on. Expired entries are dropped first. Each remaining pending app ID found in the list
 * has its campaign marked PENDING and saved back to storage. IDs missing from the list are removed
 * from the store. The returned list leaves out every campaign whose app ID was pending.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.pendingInstalls.PendingInstallsHolder
import io.privonor.sdk.studio.PlaytimeCampaign
import java.util.HashMap

internal class PendingCampaignReconciler(
    private val pendingInstallsHolder: PendingInstallsStore,
    private val pendingInstallsConfigStateHolder: StorageHolder
) {
    fun reconcileCampaigns(campaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        val usePendingInstalls = pendingInstallsConfigStateHolder.storage.get(
            "config_UsePendingInstalls",
            false
        )

        // If the flag is off or was never stored (default false), the input list is returned
        // unchanged and the store is not touched.
        if (!usePendingInstalls) {
            logger.value
                .debug("Skipping reconciliateCampaigns, UsePendingInstalls config is disabled")
                .withTag(LogTags.RECONCILIATION)
                .log()
            return campaigns
        }

        pendingInstallsHolder.removeExpiredCampaigns()

        logger.value
            .debug("Returned ${pendingInstallsHolder.pendingCampaigns.size} items from getPendingCampaignsAppIDs")
            .withData(
                "pendingInstallsKeys" to pendingInstallsHolder.pendingCampaigns.keys
            )
            .withTag(LogTags.PENDING_INSTALLS)
            .log()

        val pendingCampaignIds = pendingInstallsHolder.pendingCampaigns.keys
        val campaignsToRemove = ArrayList<String>()

        // Mark matched pending campaigns as pending and collect those without a matching campaign
        pendingCampaignIds.forEach { id ->
            val matchedCampaign = campaigns.firstOrNull { it.appID == id }
            if (matchedCampaign != null) {
                logger.value
                    .debug("Updating pending campaign")
                    .withData("campaign" to matchedCampaign)
                    .withData("appID" to id)
                    .withTag(LogTags.PENDING_INSTALLS)
                    .log()
                // Each match copies the current map, updates the copy, saves it under pc and then
                // puts it on the holder, so the holder's map is replaced rather than changed in
                // place.
                val mutablePendingInstalls = HashMap(pendingInstallsHolder.pendingCampaigns)
                matchedCampaign.status = PlaytimeCampaign.PlaytimeCampaignStatus.PENDING
                mutablePendingInstalls[id]?.campaign = matchedCampaign
                pendingInstallsHolder.storage.trySetObjectMap(
                    "pc",
                    mutablePendingInstalls,
                    PendingInstallsHolder.PendingInstall::class.java
                )
                pendingInstallsHolder.pendingCampaigns = mutablePendingInstalls
            } else {
                campaignsToRemove.add(id)
            }
        }

        pendingInstallsHolder.removePendingCampaigns(campaignsToRemove)

        logger.value
            .debug("Removed following campaigns during reconciliateCampaigns")
            .withData("campaignsToRemove" to campaignsToRemove)
            .withTag(LogTags.RECONCILIATION)
            .log()

        // Example: campaigns A, B and C with pending IDs B and D give back A and C. B was marked
        // PENDING, and D was removed from the store.
        return campaigns.filterNot { it.appID in pendingCampaignIds }
    }
}
