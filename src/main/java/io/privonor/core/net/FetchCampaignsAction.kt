/*
 * Starts a campaign fetch. The studio provider is reset first, and a missing user ID is reported
 * as a MISSING_USER_UUID error. Otherwise a CampaignsListener, built from a mapper and a
 * partner-apps updater that share the same fetcher, is handed to the static fetchCampaigns call.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

/**
 * Fetches campaigns through the studio provider and reports errors to the given callbacks.
 */
internal class FetchCampaignsAction(
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignCallbacks
) : Function0<Unit> {
    override fun invoke() {
        val provider = PlaytimeStudio.getPlaytimeStudioProvider()
        val appContext = context
        val fetchOptions = options
        val studioTracker = PlaytimeStudio.getStudioTracker()
        val callbacks = listener

        // The cast throws ClassCastException if the provider is not a CampaignFetcher; reset runs
        // before validation, so even a rejected call resets the fetcher.
        val fetcher = provider as CampaignFetcher
        fetcher.reset()
        fetcher.log("Fetching campaigns with options: $fetchOptions")
        // Null options and options without a userId both take the error path, which finishes the
        // timer with true and skips the fetch.
        val uuid = fetchOptions?.userId

        if (uuid == null) {
            fetcher.log("User ID is required to fetch campaigns.")
            val error = PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_USER_UUID.throwable)
            callbacks.listener.onError(error)
            callbacks.timer.finish(true)
            return
        }

        val campaignListMapper = io.privonor.core.net.CampaignListMapper(fetcher)
        val partnerAppsUpdater = io.privonor.core.net.PartnerAppsUpdater(fetcher)
        val campaignsListener = io.privonor.core.net.CampaignsListener(fetcher, partnerAppsUpdater, callbacks, campaignListMapper)

        io.privonor.sdk.internal.CampaignFetcher.fetchCampaigns(
            appContext,
            fetchOptions,
            campaignsListener,
            FetchCampaignsAction3(fetcher, appContext, fetchOptions, campaignsListener, studioTracker)
        )
    }
}
