/*
 * Validates the token, the campaign id and the stored boolean under key "i", reporting the first
 * failing check to the listener as a PlaytimeResponseError. When all pass it launches the campaign
 * details deeplink and reports onOpened. The CampaignFetcher is prepared before any check runs.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

internal class StudioOpenAction(
    private val activity: Activity,
    private val token: String,
    private val campaignAppId: String,
    private val listener: DeeplinkListenerWrapper
) : () -> Unit {

    override fun invoke() {
        val campaignFetcher = PlaytimeStudio.getPlaytimeStudioProvider() as CampaignFetcher
        campaignFetcher.prepare()
        val sharedPreferenceRepository = RemoteConfig.sharedPreferenceRepository.value as SharedPreferenceRepository
        // A missing or cast-failing stored value falls back to false, which sends control to the
        // TOS_NOT_GIVEN branch.
        val userLoggedIn =
            sharedPreferenceRepository.getValue("i", Boolean::class.java, false) as Boolean? ?: false

        // Branches are checked in order, so an empty token is reported even if the campaign id is
        // also empty.
        when {
            token.isEmpty() -> {
                listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_TOKEN.throwable))
            }

            campaignAppId.isEmpty() -> {
                listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.throwable))
            }

            !userLoggedIn -> {
                listener.onError(PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.throwable))
            }

            else -> {
                try {
                    val deeplinkLauncher = campaignFetcher.getDeeplinkLauncher().value
                    // A prior view for this campaign adds view_sent=true to the integration
                    // parameters.
                    val hasBeenViewed = deeplinkLauncher.getViewExecutionTracker().hasBeenViewed(campaignAppId)

                    val mIntegrationParams = HashMap<String, String?>()
                    mIntegrationParams["use_deep_link"] = true.toString()
                    mIntegrationParams["integration-type"] = "studio-deeplink"
                    if (hasBeenViewed) {
                        mIntegrationParams["view_sent"] = true.toString()
                    }
                    mIntegrationParams["studio_sdk_token"] = token
                    // Opens path details/campaign/<campaignAppId>; any exception from fetching the
                    // launcher or launching goes to onError instead of onOpened.
                    deeplinkLauncher.launchBundle(
                        activity,
                        "details/campaign/$campaignAppId",
                        mIntegrationParams,
                        null,
                        false
                    )
                    listener.onOpened()
                    return
                } catch (e: Exception) {
                    listener.onError(PlaytimeResponseError(e))
                    return
                }
            }
        }
    }

}
