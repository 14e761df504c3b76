/*
 * Records when campaigns were viewed and answers whether one was viewed within the last 30
 * minutes. Before each lookup it prunes entries that CampaignValidityCheck rejects and persists
 * the pruned map.
 */
package io.privonor.core.net

import io.privonor.utils.Time
import io.privonor.utils.now
import java.util.HashMap

internal class ViewedCampaignsTracker(
    val viewTrackingTimeHolder: ViewedCampaignsCache,
    val executeEngagementConfigStateHolder: StorageHolder
) {

    fun isRecentlyViewed(
        campaignAppId: String
    ): Boolean {
        removeExpiredViews()
        val viewedCampaigns = viewTrackingTimeHolder.viewedCampaigns
        val viewTimeStamp: Time? = viewedCampaigns?.get(campaignAppId)
        // Example: viewed at minute 100 and now at minute 129 gives 29, which counts as recent. A
        // result of 30 or more, or a missing entry (-1), does not.
        val minutesSinceViewed = if (viewTimeStamp != null) {
            now().toMinutes() - viewTimeStamp.toMinutes()
        } else {
            -1L
        }
        return minutesSinceViewed in 0L until 30L
    }

    fun removeExpiredViews() {
        val executeEngagementConfigExpired = CampaignValidityCheck(this)

        // Works on a copy so entries can be removed through the iterator; a null stored map starts
        // as empty.
        val modifiable = HashMap<String, Time>(viewTrackingTimeHolder.viewedCampaigns ?: mapOf())
        val iterator: MutableIterator<MutableMap.MutableEntry<String, Time>> =
            modifiable.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (executeEngagementConfigExpired(entry.value).not()) {
                iterator.remove()
            }
        }

        // Writes the pruned map to storage, then replaces the in-memory copy with the same map.
        viewTrackingTimeHolder.storage.trySetObjectMap(
            "viewedCampaigns",
            modifiable,
            Time::class.java
        )
        viewTrackingTimeHolder.viewedCampaigns = modifiable
    }
}
