/*
 * Reacts to app-op changes by firing a PendingIntent and then, on the UI executor, reporting
 * events and finishing the usage-access grant. Each change dispatches
 * usage_permission_callback_called. Only a change to android:get_usage_stats with the permission
 * actually held goes on to notify the callback, post the allowed request, start activity tracking
 * and stop watching.
 */
package io.privonor.core.net

import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.Context

import io.privonor.sdk.internal.DeviceInfoUtils

internal class UsagePermissionListener(
    private val manager: UsagePermissionManager,
    private val pendingIntent: PendingIntent,
    private val eventManager: PlaytimeEventDispatcher?,
    private val context: Context,
    private val callback: UsageAccessCallback?,
    private val appOpsManager: AppOpsManager
) : AppOpsManager.OnOpChangedListener {

    override fun onOpChanged(op: String?, packageName: String?) {
        try {
            // A cancelled PendingIntent is only logged, so the UI work below still runs.
            pendingIntent.send()
        } catch (cancelledException: PendingIntent.CanceledException) {
            LoggerProvider.logger.value.error("PendingIntent.CanceledException")
                .withData("message", cancelledException.message)
                .withTag(UsagePermissionManager.LOG_TAG).log()
        }

        ExecutorProvider.executorScope.value.ui {
                    eventManager?.dispatchEvent(
                        context,
                        PlaytimeEventDefault("usage_permission_callback_called", EventSource.USER)
                    )
                    // The permission is rechecked rather than trusting the op name, so a change
                    // that leaves access off reports only the first event.
                    if ("android:get_usage_stats" == op && DeviceInfoUtils.hasUsageStatsPermission(context)) {
                        eventManager?.dispatchEvent(
                            context,
                            PlaytimeEventDefault("usage_permission_accepted", EventSource.USER)
                        )
                        if (callback != null) {
                            // A throwing callback is logged and does not stop the request and
                            // tracking below.
                            try {
                                callback.onPermissionGranted()
                            } catch (e: Exception) {
                                LoggerProvider.logger.value.warn("UsagePermissionStatusListener exception ${e.message}")
                                    .withTag(UsagePermissionManager.LOG_TAG).log()
                            }
                        }

                        UsagePermissionManager.postPermissionAllowedRequest(context)

                        AppTracking.startAppActivityTracking(context)
                        // Stopping here ends the callbacks after the grant; until then the
                        // listener runs on each reported change.
                        appOpsManager.stopWatchingMode(this)
                    }
                }
    }
}
