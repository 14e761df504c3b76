/*
 * Rebuilds the fetcher's map of partner apps keyed by package name from a campaign response. The
 * map is always cleared first. A null response or a null partnerApps list therefore leaves it
 * empty. A null entry in the list throws at the non-null assertion, and entries stored before it
 * stay in the map.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.CampaignFetcher
import kotlin.jvm.internal.Lambda

// compiler-generated
internal class PartnerAppsUpdater(@JvmField val fetcher: CampaignFetcher) :
    Lambda<Unit>(1), (PlaytimeCampaignResponse?) -> Unit {
    override fun invoke(it: PlaytimeCampaignResponse?) {
        fetcher.partnerAppsByPackage.clear()
        val partnerApps = it?.partnerApps ?: return
        for (app in partnerApps) {
            fetcher.partnerAppsByPackage.put(app!!.packageName, app)
        }
    }
}
