package app.inapp

import androidx.annotation.MainThread
import inapp.campaign.SelfHandledCampaignData

/**
 * To get the data for a self handled campaign.
 */
internal interface InAppPayloadListener {
    /**
     * To get the data for a self handled campaign.
     * @param data The [SelfHandledCampaignData] object containing the received data.
     */
    @MainThread
    fun onPayloadReceived(data: SelfHandledCampaignData)
}
