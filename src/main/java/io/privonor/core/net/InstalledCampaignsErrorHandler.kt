/*
 * Turns a failure of the installed-campaigns request into a log line and a
 * PlaytimeCampaignResponseError delivered to the listener.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponseError

/**
 * Function that handles an error while fetching installed campaigns.
 */
class InstalledCampaignsErrorHandler(
    private val listener: CampaignsListener
) : (Exception?) -> Unit {

    override fun invoke(exception: Exception?) {
        // A null exception gives a null cause, and the listener is still notified.
        val cause = exception?.message
        LoggerHolder.getLogger()
            .info("An error occurred while fetching installed campaigns (7).")
            .withTag(LogTags.AppTag)
            .log()
        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                InstalledCampaignsException(
                    exception,
                    cause
                )
            )
        )
    }
}
