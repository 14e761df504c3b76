package app.inapp

import androidx.annotation.MainThread
import inapp.campaign.SelfHandledCampaignsData

/**
 * To get a callback for the self handled data for the current campaigns supported for self handled.
 */
internal interface CampaignsListener {
    /**
     * To get a callback once the data for the supported self handled In-App campaigns is received.
     * @param campaigns The [SelfHandledCampaignsData] object containing the self handled data for the supported self handled In-App campaigns.
     */
    @MainThread
    fun onCampaignsReceived(campaigns: SelfHandledCampaignsData)
}
