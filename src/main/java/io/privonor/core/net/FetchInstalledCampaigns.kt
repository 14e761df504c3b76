/*
 * Fetches installed campaigns as a deferred action. When invoked, it resolves the application
 * context and, once initialization allows, asks the launcher to request the installed campaigns,
 * reporting any failure to the listener.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.internal.DeviceInfoUtils

/**
 * A function that will try to call the API and fetch installed campaigns.
 */
internal class FetchInstalledCampaigns(
    private val studioImpl: CampaignFetcher,
    private val context: Context,
    private val options: PlaytimeOptions,
    private val listener: CampaignsListener,
    private val responseHandler: ExtraPayload
) : () -> Unit {

    override fun invoke() {
        val launcher = studioImpl.launcher
        val appContext = DeviceInfoUtils.getApplicationContext(context)
        // Without an application context the request is never attempted, and the listener gets an
        // error instead.
        if (appContext == null) {
            LoggerHolder.getLogger().info("Cannot get installed campaigns because the context is null")
                .withTag(LogTags.AppTag).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeErrorException(null, "context must not be null"))
            )
        } else {
            // Runs the request after initialization of IMPLICIT type;
            // InstalledCampaignsErrorHandler is passed as the failure callback, so failures reach
            // this same listener.
            InitializationGate.runAfterInit(
                options,
                InitType.IMPLICIT,
                { launcher.requestInstalledCampaigns(appContext, responseHandler, options.params, listener) },
                InstalledCampaignsErrorHandler(listener)
            )
        }
    }
}
