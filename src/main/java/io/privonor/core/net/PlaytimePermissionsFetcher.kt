/*
 * Reports the current permission state to a listener in a single onReceived call. The notification
 * flag comes from stored preferences, and the usage-stats flag is checked live on the device.
 * Nothing here calls the listener's error path.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.CampaignFetcher
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.studio.PlaytimePermissions
import io.privonor.sdk.studio.PlaytimePermissionsListener
import io.privonor.sdk.studio.PlaytimePermissionsResponse
import io.privonor.sdk.studio.PlaytimeStudio

internal class PlaytimePermissionsFetcher(
    private val context: Context,
    private val listener: PlaytimePermissionsListener
) : () -> Unit {
    override fun invoke() {
        val logger = PlaytimeStudio.playtimeStudioProvider as CampaignFetcher
        // Runs before any state is read or reported.
        logger.checkInitialized()
        // Stored flag under key "i"; it defaults to false when never written, so an absent value
        // reads as not granted.
        val notificationPermissionGranted = AppContextHolder.preferences.value.storage.get("i", false)
        val digitalWellbeingPermissionGranted = DeviceInfoUtils.hasUsageStatsPermission(context)
        listener.onReceived(
            PlaytimePermissionsResponse(
                PlaytimePermissions(
                    notificationsPermissionGranted = notificationPermissionGranted,
                    usageStatsPermissionGranted = digitalWellbeingPermissionGranted
                )
            )
        )
    }
}
