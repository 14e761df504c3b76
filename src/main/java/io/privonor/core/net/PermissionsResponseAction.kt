/*
 * Reports the current permission state to a listener when invoked. It reads the stored consent
 * flag "i", which defaults to false when absent, and checks whether usage-access permission is
 * granted for the activity. It wraps both values in a PlaytimePermissionsResponse and passes that
 * to onReceived.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.studio.PlaytimePermissions
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimePermissionsResponse

internal class PermissionsResponseAction(
    private val listener: PlaytimePermissionsListener,
    fetcher: CampaignFetcher,
    activity: Activity
) :
    () -> Unit {

    val activity: Activity = activity

    override fun invoke() {
        val config = RemoteConfig.preferences
        val userConsent = config.store.get("i", false)
        val hasPermission = DeviceInfoUtils.isUsagePermissionGranted(activity)

        val permissions =
            PlaytimePermissions(userConsent, hasPermission)
        val response =
            PlaytimePermissionsResponse(permissions)
        listener.onReceived(response)
    }
}
