/*
 * Requests the installed partner apps for a publisher. It starts activity tracking, dispatches a
 * request_installed_partner_apps event, and then asks the API client, which reports to the
 * listener. Any exception along the way is logged and turned into a campaign error for that same
 * listener.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

internal class RequestInstalledAppsAction(
    private val context: Context,
    private val responseHandler: ExtraPayload,
    private val params: PlaytimeParams?,
    private val listener: PlaytimeCampaignListener
) : () -> Unit {

    override fun invoke() {
        try {
            // Tracking starts first, so if it throws, the event and the request are both skipped
            // and only the error path runs.
            AppTracking.startAppActivityTracking(context)
            val playtimeEvent = PlaytimeEvent2(
                event = "request_installed_partner_apps",
                source = EventSource.PUBLISHER,
                params = params,
            )
            AppContextHolder.getEventDispatcher().dispatchEvent(context, playtimeEvent)

            LoggerHolder.getLogger().info("Requesting installed partner apps.").withTag(LogTags.AppTag).log()
            AppContextHolder.getApiClient()
                .requestInstalledApps(context, responseHandler, listener)

        } catch (ex: Exception) {
            LoggerHolder.getLogger().warn("Unexpected error").withTag(LogTags.AppTag).withError(ex).log()
            LoggerHolder.getLogger()
                .info("An error occurred while requesting the installed partner apps.")
                .withTag(LogTags.AppTag).log()

            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeErrorException(
                        ex, "Failed to get installed campaigns: ${ex.message}"
                    )
                )
            )
        }
    }
}
