/*
 * Handles a failed campaign request: it logs a fixed error line, then reports a
 * PlaytimeCampaignResponseError to the listener that wraps a CampaignsFetchException built from
 * the exception.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.CampaignFetcher

internal class CampaignsErrorHandler(
    private val logger: CampaignFetcher,
    private val callback: CampaignsListener
) : (Exception?) -> Unit {

    override fun invoke(errorMessage: Exception?) {
        // A null exception gives a null message, and both are passed on unchanged.
        val exMsg = errorMessage?.message
        logger.logError("An error occurred while fetching campaigns with token(1).")
        callback.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                CampaignsFetchException(
                    errorMessage,
                    exMsg
                )
            )
        )
    }
}
