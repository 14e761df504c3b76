/*
 * Merges pending-install campaigns into the list of installed campaigns when the pending-installs
 * config flag is on. It loads the pending store and drops every pending campaign whose appID also
 * appears among the installed ones. It then tells the store to remove those appIDs and returns the
 * remaining pending campaigns followed by the installed list.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeCampaign

class PendingCampaignReconciler2(private val campaignsHolder: CampaignFetcher) :
    (List<PlaytimeCampaign>) -> List<PlaytimeCampaign> {
    override fun invoke(installedCampaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        val reconciler = campaignsHolder.installsReconciler
        val pendingInstallsConfig = reconciler.pendingInstallsConfigStateHolder.config
        // With the flag off (it defaults to false), the input is returned unchanged and the store
        // is not loaded.
        if (!pendingInstallsConfig.get("config_UsePendingInstalls", false)
        ) {
            joeLogger.debug("Skipping reconciliateInstalledCampaigns, UsePendingInstalls config is disabled")
                .withTag(LogTags.pendingInstallsReconciliation)
                .log()
            return installedCampaigns
        }
        reconciler.pendingInstallsHolder.load()

        val pendingCampaigns =
            reconciler.pendingInstallsHolder.pendingInstallsMap.values.toList().map { it.campaign }
                .also {
                    joeLogger.debug("Returned ${it.count()} items from getPendingCampaigns")
                        .withData("mappedPendingCampaigns" to it)
                        .withTag(LogTags.pendingCampaigns)
                        .log()
                }
                .toMutableList()
        val campaignsToRemove = mutableListOf<String>()

        // For example, installed [X, Y] and pending [X, Z] give campaignsToRemove [X] and return
        // [Z, X, Y]; find takes only the first match, so one pending copy is removed per installed
        // entry.
        for (realInstalled in installedCampaigns) {
            val matchingPending = pendingCampaigns.find { it.appID == realInstalled.appID }
            if (matchingPending != null) {
                pendingCampaigns.remove(matchingPending)
                campaignsToRemove.add(realInstalled.appID)
            }
        }

        reconciler.pendingInstallsHolder.reconcileCampaigns(campaignsToRemove)
        joeLogger.debug("Removed following campaigns during reconciliateInstalledCampaigns")
            .withData("campaignsToRemove" to campaignsToRemove)
            .withTag(LogTags.pendingInstallsReconciliation)
            .log()

        return pendingCampaigns + installedCampaigns
    }
}
