package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimeStudio

object PermissionsRequestAction {

    /**
     * Requests permissions in the provided activity and calls the provided listener
     * when finished.
     *
     * @param activity the activity in which to request permissions
     * @param listener listener to call on result
     * @return function which requests permissions using the provided activity and calls the provided listener
     */
    internal fun provideRequest(
        activity: Activity,
        listener: PlaytimePermissionsListener,
    ): () -> Unit {
        // Nothing runs until the returned function is invoked, and the provider is looked up at
        // that time.
        return {
            // The cast throws ClassCastException if the provider is not a CampaignFetcher.
            val campaignFetcher = PlaytimeStudio.playtimeStudioProvider as CampaignFetcher
            campaignFetcher.prepare()
            campaignFetcher.permissionsRequester.requestPermissions(
                activity,
                PermissionsResponseAction(listener, campaignFetcher, activity),
                PermissionsErrorCallback(listener)
            )
        }
    }
}
