/*
 * Opens an installed campaign app. It uses a cached click redirect URL when one exists and
 * otherwise falls back to the store page. The studio provider's state is reset first, and each
 * path ends in a call to onOpened or onError.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

/**
 * An action to open an installed app (campaign).
 */
internal class OpenInstalledCampaignAction(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val listener: OpenInstalledListenerWrapper
) : () -> Unit {

    override fun invoke() {
        // The provider must be a CampaignFetcher, and this cast runs before the try block below.
        val studioImpl = PlaytimeStudio.getPlaytimeStudioProvider() as CampaignFetcher
        studioImpl.resetState()
        // A null installedAt means the campaign is not installed, so the listener gets
        // CAMPAIGN_NOT_INSTALLED and nothing is opened.
        if (campaign.installedAt == null) {
            studioImpl.logMessage("The campaign ${campaign.appID} is not installed.")
            listener.onError(
                PlaytimeResponseError(
                    throwable = PlaytimeStudioException.Errors.CAMPAIGN_NOT_INSTALLED.throwable,
                )
            )
            return
        }
        // A redirect cached for this appID takes priority; without one, the store page for the
        // appID opens instead.
        val clickUrl = studioImpl.clickRedirectCache.redirects
            .get(campaign.appID)
        try {
            if (clickUrl != null) {
                AppOpener.openApp(
                    context = context,
                    url = clickUrl,
                )
            } else {
                DeviceInfoUtils.openStorePage(
                    context,
                    campaign.appID
                )
            }
            // Reached only if opening did not throw; an exception from either opener is logged and
            // passed to onError.
            listener.onOpened()
        } catch (e: Exception) {
            studioImpl.logMessage("An error occurred while opening the installed campaign [${campaign.appID}]. ${e.message}")
            e.printStackTrace()
            listener.onError(
                PlaytimeResponseError(
                    throwable = e,
                )
            )
        }
    }
}
