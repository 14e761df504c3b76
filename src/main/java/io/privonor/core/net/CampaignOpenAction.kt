/*
 * Handles a request to open a campaign in the store. It reconciles pending campaigns, runs up to
 * three gate checks, and only then hands the matching partner app a click. Each failed gate
 * reports the error, sends it to the listener's onError and returns without clicking. The
 * view-recency gate runs only when both config flags are on.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.internal.OpenClickListener
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException
import io.privonor.utils.now

internal class CampaignOpenAction(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val listener: OpenStoreListenerWrapper
) : () -> Unit {

    override fun invoke() {
        val studioInterface = PlaytimeStudio.playtimeStudioProvider

        // The cast throws ClassCastException if the studio provider is not a CampaignFetcher.
        with(studioInterface as CampaignFetcher) {

            reconcilePendingCampaigns()

            val partnerApp = partnerApps[campaign.appID]

            if (viewTrackingValidator.value.executeEngagementConfigStateHolder.storage
                    .get("config_EnableOpenInStoreValidation", false)
                && viewTrackingValidator.value.executeEngagementConfigStateHolder.storage
                    .get("config_EnableViewTracking", false)
            ) {
                viewTrackingValidator.value.removeExpiredViews()

                // Minutes since the campaign was last viewed, or -1 if it never was
                val validMinutes = viewTrackingValidator.value.viewTrackingTimeHolder
                    .viewedCampaigns?.get(campaign.appID)
                    ?.let { now().toMinutes() - it.toMinutes() } ?: -1L

                // A view 29 minutes old passes, while one 30 or more minutes old, or no recorded
                // view at all, is rejected.
                if (validMinutes == -1L || validMinutes >= 30L) {
                    val error = PlaytimeStudioException.Errors.VIEW_NOT_EXECUTED_WITHIN_30_MINUTES
                    reportError(error.message ?: "")
                    listener.onError(PlaytimeResponseError(error.throwable))
                    return
                }
            }

            // This runs before the null case; a null partnerApp skips it through the safe call and
            // falls through to the next check.
            if (partnerApp?.installDate != null) {
                val error = PlaytimeStudioException.Errors.CAMPAIGN_ALREADY_INSTALLED
                reportError(error.message ?: "")
                listener.onError(PlaytimeResponseError(error.throwable))
                return
            }

            if (partnerApp == null) {
                val error = PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID
                reportError(error.message ?: "")
                listener.onError(PlaytimeResponseError(error.throwable))
                return
            }

            // The listener wraps the caller's listener together with this fetcher, the campaign
            // and its partner app, and the click is then made with no ClickInfo.
            val clickListener = OpenClickListener(
                listener,
                this,
                campaign,
                partnerApp
            )
            partnerApp.executeClick(
                context = context,
                clickInfo = null,
                openStoreParameters = clickListener
            )
        }
    }
}
