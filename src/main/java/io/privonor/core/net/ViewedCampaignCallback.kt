package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.utils.Time
import io.privonor.utils.now
import org.json.JSONObject
import java.util.HashMap

/**
 * Callback for a view tracking request.
 * On success it tells the listener that it was finished and adds the campaign to the viewed campaigns cache.
 *
 * @param listener The listener to call.
 * @param viewTracking Manages the cache of viewed campaigns.
 * @param campaignAppId The app ID of the campaign to track.
 */
internal class ViewedCampaignCallback(
    private val listener: PlaytimeExecuteEngagementListener,
    private val viewTracking: EngagementDependencies,
    private val campaignAppId: String
) : JsonResponseHandler() {

    /**
     * The listener hears success before the cache is touched, so it is notified even when the
     * campaign was already cached.
     */
    override fun onSuccess(json: JSONObject?) {
        listener.onFinished()
        val tracker = viewTracking.viewExecutionTracker
        // Nothing to store if the campaign is already marked as viewed
        if (tracker.isRecentlyViewed(campaignAppId)) {
            return
        }
        val viewedAt = now()
        val store = tracker.viewTrackingTimeHolder
        // Works on a copy of the cached map, or an empty one when nothing is cached, so the shared
        // cache is replaced only after the new map is persisted.
        val viewedCampaigns = HashMap(store.viewedCampaigns ?: emptyMap())
        viewedCampaigns[campaignAppId] = viewedAt
        store.storage.trySetObjectMap("viewedCampaigns", viewedCampaigns, Time::class.java)
        // The in-memory cache is swapped after the write, so readers see either the old map or the
        // complete new one.
        store.viewedCampaigns = viewedCampaigns
    }

    override fun onError(error: NetworkError) {
        listener.onError(PlaytimeResponseError(error))
    }
}
