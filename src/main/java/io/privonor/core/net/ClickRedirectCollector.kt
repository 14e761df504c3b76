/*
 * Rebuilds the fetcher's click-redirect cache from a campaign response. The map is cleared first,
 * so a null response leaves it empty. Each partner app with a non-null redirect URL is then stored
 * under its package name.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.internal.CampaignFetcher

class ClickRedirectCollector(private val fetcher: CampaignFetcher) : (PlaytimeCampaignResponse?) -> Unit {
    override fun invoke(response: PlaytimeCampaignResponse?) {
        fetcher.getClickRedirectCache().redirects.clear()
        val partnerApps = response?.partnerApps ?: return
        for (app in partnerApps) {
            val url = app.clickRedirectWebURL
            if (url != null) {
                fetcher.getClickRedirectCache().redirects[app.packageName] = url
            }
        }
    }
}
