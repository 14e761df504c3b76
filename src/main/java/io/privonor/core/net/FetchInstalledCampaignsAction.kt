/*
 * A no-argument action that starts a fetch of installed campaigns through the studio provider,
 * which it treats as a CampaignFetcher. It resets that fetcher's state and refuses to go on
 * without a user ID, reporting MISSING_USER_UUID and finishing the timer as failed. Otherwise it
 * wires a reconciler and a click collector into a CampaignsListener that gets the fetch results
 * and also holds the caller's CampaignCallbacks.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

class FetchInstalledCampaignsAction(
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignCallbacks
) : () -> Unit {
    override operator fun invoke() {
        val studio = PlaytimeStudio.getPlaytimeStudioProvider()
        val tracker = PlaytimeStudio.getStudioTracker()

        // The cast throws ClassCastException if the provider is not a CampaignFetcher.
        val sdk = studio as CampaignFetcher
        // State is cleared before the user ID check, so a rejected request still resets the
        // fetcher.
        sdk.clearState()
        sdk.log("Fetching installed campaigns with options: $options")
        // The safe call makes null options count as a missing user ID too.
        if (options?.userId == null) {
            sdk.log( "User ID is required to fetch installed campaigns.")
            listener.listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_USER_UUID.throwable))
            listener.timer.finish(error = true)
            return
        }
        val reconciler = InstalledCampaignsReconciler(
            sdk,
        )
        val clickEventCollector = ClickRedirectCollector(sdk)
        val campaignsListener = CampaignsListener(
            sdk,
            clickEventCollector,
            listener,
            reconciler
        )
        CampaignFetcher.fetchInstalledCampaigns(
            context,
            options,
            campaignsListener,
            FetchInstalledCampaigns(
                sdk,
                context,
                options,
                campaignsListener,
                tracker
            )
        )
    }
}
