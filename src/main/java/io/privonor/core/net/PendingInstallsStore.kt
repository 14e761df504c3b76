package io.privonor.core.net

import io.privonor.sdk.internal.pendingInstalls.PendingInstallsHolder
import io.privonor.storage.Storage
import io.privonor.utils.minutes
import io.privonor.utils.now

/**
 * Collection of currently pending installs.
 * Provides a view of the pending campaigns and means to modify it.
 *
 * Persists the store on every change and loads it
 * automatically upon creation.
 */
internal class PendingInstallsStore internal constructor(
    val storage: Storage
) {
    /**
     * Loaded from "pc" when the store is created, and empty when nothing is stored.
     */
    var pendingCampaigns: Map<String, PendingInstallsHolder.PendingInstall> =
        storage.getObjectMap(
            "pc",
            PendingInstallsHolder.PendingInstall::class.java,
            emptyMap()
        )

    /**
     * Removes the passed campaigns from the pending campaigns.
     *
     * @param campaignAppIds IDs of the campaigns to remove.
     */
    fun removePendingCampaigns(campaignAppIds: ArrayList<String>) {
        LoggerHolder.logger.debug("Removing pending campaigns")
            .withData("campaignAppIds" to campaignAppIds)
            .withTag(LogTags.pendingInstalls)
            .log()
        // IDs that are not pending are ignored. The map is written back even if nothing changed.
        val campaignMap = HashMap(pendingCampaigns)
        for (cId in campaignAppIds) {
            campaignMap.remove(cId)
        }

        // Persisted before the in-memory map is replaced.
        storage.trySetObjectMap(
            "pc",
            campaignMap,
            PendingInstallsHolder.PendingInstall::class.java
        )
        pendingCampaigns = campaignMap
    }

    /**
     * Tries to clean all pending campaigns that have expired.
     */
    fun removeExpiredCampaigns() {
        val campaignMap = HashMap(pendingCampaigns)
        // Iterates the unchanged map and removes from the copy, so the map being looped over is
        // never modified.
        for ((cId, pendingInstall) in pendingCampaigns) {
            // Expired means older than strictly 10 minutes. An install exactly 10 minutes old
            // stays.
            if (now() - pendingInstall.time > expiryDuration) {
                campaignMap.remove(cId)
                LoggerHolder.logger.debug("Removed campaign because it was expired")
                    .withData("appID" to cId)
                    .withTag(LogTags.pendingInstalls)
                    .log()
            }
        }
        storage.trySetObjectMap(
            "pc",
            campaignMap,
            PendingInstallsHolder.PendingInstall::class.java
        )
        pendingCampaigns = campaignMap
    }


    companion object {
        val expiryDuration = minutes(10L)
    }
}
