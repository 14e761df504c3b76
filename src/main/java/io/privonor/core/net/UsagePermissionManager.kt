/*
 * Sends the user to the usage-access settings screen while watching for a change in the
 * usage-stats permission. redirectToUsageAccessSettings registers a UsagePermissionListener with
 * AppOpsManager for 30 seconds, giving it a PendingIntent back to the calling activity, dispatches
 * a watch-started event, then tries several settings intents in turn. postPermissionAllowedRequest
 * runs SDK initialisation on the IO executor.
 */
package io.privonor.core.net

import android.app.Activity
import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import io.privonor.sdk.internal.DeviceInfoUtils

internal class UsagePermissionManager {

    fun redirectToUsageAccessSettings(activity: Activity, callback: UsageAccessCallback?) {
        val applicationContext = activity.applicationContext
        // A blocked device gets no redirect, no watcher and no event.
        if (DeviceInfoUtils.isDeviceBlocked(applicationContext)) return
        // Failure to obtain the dispatcher is logged and becomes null, so the redirect continues
        // without analytics events.
        val analyticsCallback = try {
            RemoteConfig.eventManager.value as PlaytimeEventDispatcher?
        } catch (e: Exception) {
            LoggerProvider.logger.value.debug("Unable to get EventManager")
                .withData("message", e.message)
                .withTag(logTag)
                .log()

            null
        }
        // Get AppOpsManager to detect mode change
        val appOpsManager = applicationContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Mutates the activity's own intent, adding the source extra and the flags that the
        // pending intent will carry.
        val intent = activity.intent.apply {
            putExtra("source", "usage_screen")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // With FLAG_UPDATE_CURRENT and request code 0, a later call replaces the extras of an
        // existing matching pending intent.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pending = PendingIntent.getActivity(
            applicationContext,
            0,
            intent,
            flags
        )
        // hook the watch mode listener for USAGE_STATISTICS
        val watchListener =
            UsagePermissionListener(
                this,
                pending,
                analyticsCallback,
                applicationContext,
                callback,
                appOpsManager
            )
        // Watches only this package's GET_USAGE_STATS mode; the listener is handed the pending
        // intent, dispatcher and callback.
        appOpsManager.startWatchingMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            applicationContext.packageName,
            watchListener
        )
        analyticsCallback?.dispatchEvent(
            applicationContext,
            PlaytimeEvent2("usage_permission_callback_watch_started", EventSource.USER),
            null
        )

        // stop watching after 30 seconds
        val handler = Handler(Looper.getMainLooper())
        // Stops watching after 30000 ms on the main looper, whether or not the mode changed.
        handler.postDelayed({ appOpsManager.stopWatchingMode(watchListener) }, 30000)

        val usageAccessSettingsIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        // From Android 10 (Q) the intent points at this package's entry through a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val packageUri = Uri.fromParts("package", applicationContext.packageName, null)
            usageAccessSettingsIntent.setData(packageUri)
        }
        // Fallback chain: the package-specific intent, then the generic usage-access action, then
        // two explicit settings components; a failure of the last one propagates to the caller.
        try {
            activity.startActivity(usageAccessSettingsIntent)
        } catch (e: Throwable) {
            try {
                activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                // Logged only after the generic intent succeeds, recording the first failure.
                LoggerProvider.logger.value.warn("Usage Permission Redirect Failed With PackageName")
                    .withTag(logTag)
                    .withError(e)
                    .log()
            } catch (ee: Throwable) {
                val alternativeUsageAccessSettingsIntent = Intent().apply {
                    component = ComponentName("com.android.settings", "com.android.settings.SubSettings")
                }
                try {
                    activity.startActivity(alternativeUsageAccessSettingsIntent)
                } catch (eee: Throwable) {
                    val fallbackUsageAccessSettingsIntent = Intent().apply {
                        component = ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings\$SecuritySettingsActivity"
                        )
                    }
                    activity.startActivity(fallbackUsageAccessSettingsIntent)
                }
            }
        }
    }


    companion object {

        private val logTag = LogTags.usagePermission

        /**
         * Runs execPermissionAllowedRequest on the IO executor rather than the calling thread.
         */
        @JvmStatic
        fun postPermissionAllowedRequest(context: Context) {
            ExecutorProvider.runOnIo {
                execPermissionAllowedRequest(context)
            }
        }

        @JvmStatic
        fun execPermissionAllowedRequest(context: Context) {
            // Exceptions from initializeSdk are logged at debug level and swallowed.
            try {
                DeviceInfoUtils.initializeSdk(context, null)
            } catch (e: Exception) {
                LoggerProvider.logger.value.debug("execPermissionAllowedRequest exception")
                    .withData("message", e.message)
                    .withTag(logTag)
                    .log()
            }
        }

    }
}
