/*
 * Runs as a no-argument callable that opens one campaign from the given activity and reports the
 * outcome to the listener. It first calls prepare() on the studio provider. It then reads the
 * boolean preference "i", which defaults to false. Unless that value is true, the listener gets
 * TOS_NOT_GIVEN; otherwise the campaign opens through the fetcher's lazily held launcher.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

internal class AppDetailsRequest(
    private val activity: Activity,
    private val campaign: PlaytimeCampaign,
    private val listener: DeeplinkListenerWrapper
) : () -> Unit {
    override fun invoke() {
        val playtimeDeeplinkLauncher = PlaytimeStudio.playtimeStudioProvider as CampaignFetcher
        playtimeDeeplinkLauncher.prepare()

        val given = (AppContextHolder.sharedPreferenceRepository
            .value as SharedPreferenceRepository)
            .getValue("i", Boolean::class.java, false)

        if (given == null || !given) {
            listener.onError(PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.invoke()))
        } else {
            try {
                // onOpened is reached only when openCampaign returns normally; any Exception it
                // throws is passed to onError instead.
                playtimeDeeplinkLauncher.deeplinkLauncher.value.openCampaign(activity, campaign)
                listener.onOpened()
            } catch (e: Exception) {
                listener.onError(PlaytimeResponseError(e))
            }
        }
    }
}
