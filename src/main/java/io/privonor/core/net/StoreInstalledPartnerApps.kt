/*
 * Replaces the studio's partner-app map with the apps from a campaign response, keyed by package
 * name.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.CampaignFetcher

class StoreInstalledPartnerApps(private val studioImpl: CampaignFetcher) :
    (PlaytimeCampaignResponse?) -> Unit {

    override fun invoke(response: PlaytimeCampaignResponse?) {
        // Cleared first, so a null response or list leaves the map empty; for duplicate package
        // names the last app wins.
        studioImpl.partnerAppsByPackage.clear()
        val installedApps = response?.partnerApps
        if (installedApps != null) {
            for (app in installedApps) {
                studioImpl.partnerAppsByPackage[app.packageName] = app
            }
        }
    }
}
