/*
 * Carries out one engagement request for a campaign and reports the outcome only through the given
 * listener. It loads campaign data, finds the campaign's app among the partner apps, then branches
 * on the engagement type. Engaged clicks are gated by a config flag. Default engagements go either
 * to view tracking or to a fallback. Any other type returns without calling the listener.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeEngagementType
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException
import io.privonor.sdk.internal.CampaignFetcher

internal class EngagementExecutor(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val engagementType: PlaytimeEngagementType,
    private val listener: PlaytimeExecuteEngagementListener
) : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException if the provider is not a CampaignFetcher;
        // ensureLoaded is called before partnerApps is read so the lookup sees loaded data.
        val campaignFetcher = PlaytimeStudio.playtimeStudioProvider as CampaignFetcher
        campaignFetcher.ensureLoaded()

        val campaignUuid = campaign.appID
        val app = campaignFetcher.partnerApps[campaignUuid]

        // An app ID with no partner app ends the request with MISSING_CAMPAIGN_UUID, and nothing
        // else is dispatched.
        if (app == null) {
            listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.throwable))
            return
        }

        val dependencies = campaignFetcher.engagementDependencies.value

        when (engagementType) {
            PlaytimeEngagementType.ENGAGED -> {
                if (dependencies.executeEngagementConfigStateHolder.storage.get("config_UseEngagedClicks", false)) {
                    app.executeEngagementClick(context, EngagementClickCallback(listener))
                } else {
                    listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.ENGAGED_CLICKS_NOT_ALLOWED.throwable))
                }
            }

            PlaytimeEngagementType.DEFAULT -> {
                val viewTrackingEnabled = dependencies.executeEngagementConfigStateHolder.storage.get("config_EnableViewTracking", false)
                // This trigger event is sent before the enable and recent-view checks, so it is
                // recorded even when the fallback runs.
                dependencies.eventManager.dispatchEvent(context, PlaytimeEvent2("view_tracking_method_triggered", EventSource.USER))

                val viewTrackingAction = ViewTrackingAction(
                    dependencies = dependencies,
                    context = context,
                    campaignUuid = campaignUuid,
                    playtimePartnerApp = app,
                    listener = listener
                )

                val fallback = ViewTrackingFallback(listener)

                // Either a disabled feature or a recently viewed campaign leads to the fallback;
                // only an enabled feature with no recent view sends the tracking request.
                if (!viewTrackingEnabled) {
                    LoggerHolder.logger.value.info("View Tracking feature is not enabled").withTag(AppLogTags.viewTracking).log()

                    fallback.invoke()
                } else if (dependencies.viewExecutionTracker.isRecentlyViewed(campaignUuid)) {
                    fallback.invoke()
                } else {
                    viewTrackingAction.invoke()
                }
            }

            else -> {
                // Other engagement types are ignored
            }
        }
    }
}
