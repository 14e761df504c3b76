/*
 * Forwards the outcome of a campaign view to the engagement listener and keeps the stored map of
 * campaign app IDs to view times in step. A finished view first notifies the listener, then
 * records the current time unless the campaign was viewed recently. An error drops the campaign's
 * entry before reporting a failed view request.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.utils.Time
import io.privonor.utils.now

internal class CampaignViewListener(
    val listener: PlaytimeExecuteEngagementListener,
    val tracker: EngagementDependencies,
    val campaignAppId: String
) :
    PlaytimePartnerApp.ViewListener {
    override fun onAlreadyViewing() {
        listener.onAlreadyEngaging()
    }

    override fun onFinished() {
        listener.onFinished()
        val viewExecutionTracker = tracker.viewExecutionTracker
        // A recent view keeps its earlier time, and nothing is written.
        if (viewExecutionTracker.isRecentlyViewed(campaignAppId)) {
            return
        }
        val viewedAt = now()
        val viewedCampaignsStore = viewExecutionTracker.viewTrackingTimeHolder
        // Works on a copy, with a null map counting as empty, and persists it before swapping it
        // in; onError follows the same order.
        val viewedCampaigns = HashMap(viewedCampaignsStore.viewedCampaigns ?: emptyMap())
        viewedCampaigns[campaignAppId] = viewedAt
        viewedCampaignsStore.storage.trySetObjectMap("viewedCampaigns", viewedCampaigns, Time::class.java)
        viewedCampaignsStore.viewedCampaigns = viewedCampaigns
    }

    override fun onError() {
        val viewedCampaignsStore = tracker.viewExecutionTracker.viewTrackingTimeHolder
        val viewedCampaigns = HashMap(viewedCampaignsStore.viewedCampaigns ?: emptyMap())
        viewedCampaigns.remove(campaignAppId)
        viewedCampaignsStore.storage.trySetObjectMap("viewedCampaigns", viewedCampaigns, Time::class.java)
        viewedCampaignsStore.viewedCampaigns = viewedCampaigns

        listener.onError(
            PlaytimeResponseError(
                PlaytimeException(
                    "View request failed"
                )
            )
        )
    }
}
