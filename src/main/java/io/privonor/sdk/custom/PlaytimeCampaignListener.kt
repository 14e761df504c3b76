package io.privonor.sdk.custom

/** Receives the partner apps of a campaigns request, or the error that ended it. */
interface PlaytimeCampaignListener {
    fun onCampaignsReceived(response: PlaytimeCampaignResponse)
    fun onCampaignsReceivedError(error: PlaytimeCampaignResponseError)
}
