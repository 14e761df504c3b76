/*
 * Logs a fixed failure message under the campaigns tag, then hands the possibly null exception to
 * the listener as a campaign response error.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponseError

internal class CampaignFetchErrorCallback(
    private val listener: PlaytimeCampaignListener
) : Function1<Exception?, Unit> {
    override fun invoke(it: Exception?) {
        val tag = LogTags.campaigns
        // A null exception yields a null msg; msg reaches the listener, not the log.
        val msg = it?.message
        LoggerHolder.logger.value
            .info("An error occurred while fetching campaigns (7).")
            .withTag(tag)
            .log()
        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(PlaytimeErrorException(it, msg))
        )
    }
}
