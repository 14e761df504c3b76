/*
 * Runs one publisher request for partner app campaigns. In order, it starts app activity tracking,
 * dispatches a request_partner_apps event, hands the fetch to the API client with a
 * CampaignResponseHandler that wraps the listener, and attaches the layout when attachLayout is
 * true. Any exception thrown along the way is logged and reported to the listener as a
 * PlaytimeErrorException2 whose message ends with the cause's message.
 */
package io.privonor.core.net

import android.content.Context
import android.widget.FrameLayout
import io.privonor.logger.LogTag
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

internal class PartnerAppsRequest(
    private val context: Context,
    private val layout: FrameLayout,
    private val extraPayload: ExtraPayload,
    private val params: PlaytimeParams,
    private val listener: PlaytimeCampaignListener,
    private val attachLayout: Boolean
) : () -> Unit {
    override fun invoke() {
        try {
            val tag: LogTag = CoreLogTags.coreTag
            AppTracking.startAppActivityTracking(context)
            val requestPartnerAppsEvent = PlaytimeEvent2("request_partner_apps", EventSource.PUBLISHER, null, null, params)
            (AppContextHolder.eventDispatcher.value as PlaytimeEventDispatcher).dispatchEvent(
                context,
                requestPartnerAppsEvent,
                null
            )
            LoggerHolder.logger.info("Fetching campaigns.").withTag(LogTags.appTag).log()
            AppContextHolder.getApiClient().fetchCampaigns(context, params, extraPayload, CampaignResponseHandler(context, listener))
            // The layout is attached only after fetchCampaigns returns normally, so a throwing
            // fetch leaves it unattached.
            if (attachLayout) {
                AppContextHolder.getApiClient().attachLayout(context, layout)
            }
        } catch (e: Exception) {
            // An exception from attachLayout also lands here after the fetch is already issued, so
            // the listener may get this error and later a result from the response handler.
            LoggerHolder.logger.warn("Unexpected error").withTag(LogTags.appTag).withError(e).log()
            LoggerHolder.logger.info("An error occurred while fetching the campaigns (6).").withTag(LogTags.appTag)
                .log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeErrorException2(
                        e,
                        "Failed to request partner apps: " + e.message
                    )
                )
            )
        }
    }
}
