package app.inapp

import androidx.annotation.MainThread
import inapp.campaign.InAppData

/**
 * To get a callback for the In-App data received through a campaign.
 */
interface InAppDataListener {
    /**
     * To get a callback once the In-App is received.
     * @param inAppData The [InAppData] object containing the received In-App data.
     */
    @MainThread
    fun onInAppReceived(inAppData: InAppData)

    /**
     * To get a callback once the In-App is dismissed.
     * @param inAppData The [InAppData] object containing the received In-App data.
     */
    @MainThread
    fun onInAppDismissed(inAppData: InAppData)
}
