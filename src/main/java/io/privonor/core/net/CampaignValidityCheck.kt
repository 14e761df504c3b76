package io.privonor.core.net

import io.privonor.utils.Time
import io.privonor.utils.now

/** Whether a campaign view still counts: it happened 0 to 29 minutes ago, as isRecentlyViewed reads it. */
internal class CampaignValidityCheck(@Suppress("UNUSED_PARAMETER") tracker: ViewedCampaignsTracker) : (Time) -> Boolean {
    override fun invoke(viewedAt: Time): Boolean = now().toMinutes() - viewedAt.toMinutes() in 0L until 30L
}
