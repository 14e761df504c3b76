/*
 * Reacts to package installs by checking whether the new package is a stored partner app whose
 * install is not yet tracked. If so, it runs a scan that compares partner apps with the device's
 * installed entries and dispatches an "app_installed" event for reinstalls or changed signatures.
 * Scans run one at a time through a shared queue of contexts: the head is the scan in progress,
 * new requests only join the queue while one runs, and a finished or failed scan calls
 * processNextPendingInstall to drop the head and start the next. When any app was tracked, the
 * installed entries are reported to the backend with a callback.
 */
package io.privonor.core.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.DeviceInfoUtils
import java.util.concurrent.ConcurrentLinkedQueue

class InstalledAppsReceiver : BroadcastReceiver() {
    companion object {
        @JvmField
        val logTag: LogTag = LogTags.installedApps

        /**
         * Shared queue of scan requests: the head is the context being scanned now, and entries
         * behind it wait their turn.
         */
        @JvmField
        val pendingPackageContexts = ConcurrentLinkedQueue<Context>()

        /**
         * Check if a newly installed package is a partner app and schedule installed apps check if needed
         */
        @JvmStatic
        fun checkPackageInstalled(context: Context, installedPackageName: String) {
            val databaseHolder = DatabaseHolder.getInstance(context)
            val partnerApp = databaseHolder.getPartnerApp(installedPackageName)

            // Unknown packages and partner apps whose install is already tracked trigger no scan.
            if (partnerApp != null && !partnerApp.isPackageInstallTracked) {
                scheduleInstalledAppsCheck(context)
            }
        }

        /**
         * Processes the next pending context in the installed apps queue.
         * Removes the last processed context and processes the next one if available.
         * If no more contexts are pending, finishes the current task.
         */
        @JvmStatic
        fun processNextPendingInstall() {
            // Drops the head, which is the scan that just ended; the queue must not be empty here,
            // since ConcurrentLinkedQueue.remove() throws NoSuchElementException when it is.
            pendingPackageContexts.remove()
            // peek leaves the next context at the head, so it now counts as the running scan while
            // later requests keep queueing behind it.
            val nextContext = pendingPackageContexts.peek()

            if (nextContext != null) {
                try {
                    reconcileInstalledApps(nextContext)
                } catch (e: Exception) {
                    logWithError(
                        joeLogger.warn("Exception while handling installed apps from Intent Receiver"),
                        arrayOf(logTag),
                        e
                    )
                    // A scan that throws still gives up the head, so later contexts are scanned.
                    processNextPendingInstall()
                }
            }
        }

        /**
         * Schedules a task to check installed apps and updates partner apps accordingly.
         */
        @JvmStatic
        fun scheduleInstalledAppsCheck(context: Context) {
            // The scan runs on the IO executor, off the caller's thread.
            ioExecutor().execute {
                enqueueInstalledAppsCheck(context)
            }
        }

        @JvmStatic
        fun enqueueInstalledAppsCheck(context: Context) {
            try {
                // For example, with an empty queue, context A is added (size 1) and scanned at
                // once; B arriving during that scan makes the size 2 and just waits until
                // processNextPendingInstall removes A and scans B.
                pendingPackageContexts.add(context)

                // If there are no pending packages, start scanning immediately
                if (pendingPackageContexts.size > 1) {
                    return
                }

                reconcileInstalledApps(context)
            } catch (e: Exception) {
                logWithError(
                    joeLogger.warn("Exception while handling installed apps from Intent Receiver"),
                    arrayOf(logTag),
                    e
                )
                // A scan that throws still gives up the head, so later contexts are scanned.
                processNextPendingInstall()
            }
        }

        @JvmStatic
        fun reconcileInstalledApps(context: Context?) {
            // A null context cannot be scanned, so it only advances the queue.
            if (context == null) {
                processNextPendingInstall()
                return
            }

            val packageManager = context.packageManager
            val databaseHolder = DatabaseHolder.getInstance(context)

            // Partner apps with a click; empty if the query fails
            val partnerApps: Collection<PartnerApp> = try {
                // Only rows whose click_uuid is neither null nor empty are read; the empty string
                // is passed as a bound argument.
                databaseHolder.databaseHelper.readableDatabase
                    .query(
                        "PartnerApp",
                        null,
                        "click_uuid IS NOT NULL AND click_uuid != ?",
                        arrayOf(""),
                        null,
                        null,
                        null
                    )
                    .use { cursor -> DatabaseHolder.readPartnerApps(cursor).values }
            } catch (e: Exception) {
                joeLogger.warn("Database operation failed")
                    .withTag(DatabaseHolder.logTag)
                    .withError(e)
                    .log()
                emptyList()
            }

            // Stored signatures by package name; empty if the query fails
            val storedSignatures: Map<String, String> = try {
                // Builds a map from package name to signature out of the AppSignature rows; a null
                // package name or signature fails its !! and, through the catch, leaves the whole
                // map empty.
                val readableDatabase = databaseHolder.databaseHelper.readableDatabase
                val signatures = HashMap<String, String>()
                readableDatabase.query("AppSignature", null, null, null, null, null, null).use { cursor ->
                    val packageNameIndex = cursor.getColumnIndexOrThrow("package_name")
                    val signatureIndex = cursor.getColumnIndexOrThrow("signature")
                    while (cursor.moveToNext()) {
                        if (cursor.getString(0) != null) {
                            val packageName = cursor.getString(packageNameIndex)
                            val signature = cursor.getString(signatureIndex)
                            signatures[packageName!!] = signature!!
                        }
                    }
                }
                signatures
            } catch (e: Exception) {
                joeLogger.warn("Database operation failed")
                    .withTag(DatabaseHolder.logTag)
                    .withError(e)
                    .log()
                emptyMap()
            }

            // With no clicked partner apps there is nothing to compare, so the queue moves on.
            if (partnerApps.isEmpty()) {
                processNextPendingInstall()
                return
            }

            val appUsageTracker = AppUsageTracker()
            // Installed entries keyed by package name; a partner app missing from them is skipped.
            val trackedEntries = appUsageTracker.collectAppEntries(context)

            var updatedSignatures = false
            for (partnerApp in partnerApps) {
                // An app needs both a click that ClickValidator accepts and a tracked entry for
                // its package.
                if (ClickValidator.isValid(partnerApp.clickUuid) &&
                    trackedEntries.containsKey(partnerApp.packageName)
                ) {
                    val entry = trackedEntries[partnerApp.packageName] ?: continue

                    // A stored lastUsage that differs from the entry's install time counts as a
                    // reinstall; for example, lastUsage 1000 against installTime 2000 tracks the
                    // app again.
                    val isReInstalled = partnerApp.lastUsage != entry.installTime
                    // An app already tracked whose entry now shows install time 0 is skipped
                    // without any event, before the reinstall check.
                    val isNewUninstalled = partnerApp.isPackageInstallTracked &&
                        entry.installTime == 0L

                    if (isNewUninstalled) {
                        continue
                    }

                    if (isReInstalled) {
                        joeLogger.info("Reinstalled app")
                            .withData("packageName", partnerApp.packageName)
                            .withTag(LogTags.installedApps)
                            .log()
                        trackInstalledApp(context, partnerApp)
                    } else {
                        val signature = DeviceInfoUtils.getAppSignature(
                            packageManager,
                            partnerApp.packageName
                        )
                        // When the signature can't be read, the app is skipped for this scan.
                        if (signature.equals("error_reading")) {
                            continue
                        }

                        // Compares against the map read at the start of the scan, so a signature
                        // saved during this scan is not seen until the next one.
                        val storedSignature = storedSignatures[partnerApp.packageName]

                        if (storedSignature == null) {
                            // No signature known yet: store the current one
                            databaseHolder.saveAppSignature(partnerApp.packageName, signature)
                            continue
                        } else if (storedSignature.equals(signature)) {
                            continue
                        }

                        // If signature is different, meaning we installed the app
                        joeLogger.info("Installed app")
                            .withData("packageName", partnerApp.packageName)
                            .withTag(LogTags.installedApps)
                            .log()

                        joeLogger.debug("Is partner app")
                            .withData("packageName", partnerApp.packageName)
                            .withTag(logTag)
                            .log()
                        trackInstalledApp(context, partnerApp)

                    }

                    // Reached only after an event was dispatched, since every skip branch above
                    // continues before this line.
                    updatedSignatures = true
                }
            }

            // The backend report is made only when at least one app was tracked. If the call
            // throws, the queue advances here; otherwise this method leaves the head in place.
            if (updatedSignatures) {
                try {
                    val apiBackend = AppContextHolder.apiBackend()
                    apiBackend.reportInstalledApps(
                        context,
                        InstalledAppsCallback(),
                        trackedEntries.values
                    )
                } catch (e: Exception) {
                    processNextPendingInstall()
                }
            } else {
                processNextPendingInstall()
            }
        }

        @JvmStatic
        fun trackInstalledApp(
            context: Context,
            partnerApp: PartnerApp
        ) {
            try {
                // The event context holds the package name and the click and view IDs, plus
                // formatted first-install and last-update times when the package can be looked up.
                val eventContext: Map<String, String?> = HashMap<String, String?>().apply {
                    put("AppID", partnerApp.packageName)
                    put("ClickUUID", partnerApp.clickUuid)
                    put("ViewUUID", partnerApp.viewUuid)
                    try {
                        val pm: PackageManager = context.packageManager
                        val packageInfo: PackageInfo = pm.getPackageInfo(partnerApp.packageName, 0)
                        put("InstalledAt", DeviceInfoUtils.formatTimestamp(packageInfo.firstInstallTime))
                        put("AppUpdatedAt", DeviceInfoUtils.formatTimestamp(packageInfo.lastUpdateTime))
                    } catch (ignored: PackageManager.NameNotFoundException) {
                        // On NameNotFoundException the two time fields are left out and the event
                        // is still sent.
                        joeLogger.debug("Cannot get the first install and last update time of ${partnerApp.packageName} because of Android 11 restrictions.")
                            .withTag(logTag)
                            .log()
                    }
                }
                val playtimeEvent = PlaytimeEvent2(
                    "app_installed",
                    EventSource.SYSTEM,
                    eventContext,
                    HashMap<String, Any>(),
                    null
                )

                // Any failure while building or dispatching is logged as a warning, so one app's
                // failure does not stop the scan loop.
                AppContextHolder.playtimeEventDispatcher.dispatchEvent(context, playtimeEvent)
            } catch (e: Exception) {
                logWithError(joeLogger.warn("Unexpected error"), arrayOf(logTag), e)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Intents with no action, and ACTION_PACKAGE_ADDED intents with no data, are ignored.
            val action = intent.action ?: return

            if (action == Intent.ACTION_PACKAGE_ADDED) {
                val data = intent.data ?: return
                // For a package URI, the scheme-specific part is the package name.
                val installedPackage = data.schemeSpecificPart

                joeLogger.debug("Package installed. Checking if partner app...")
                    .withData("packageName", installedPackage)
                    .withTag(logTag)
                    .log()

                // The database lookup runs off the receiver's thread via runOnIo.
                runOnIo { checkPackageInstalled(context, installedPackage) }
            }
        } catch (e: Exception) {
            logWithError(joeLogger.warn("Unexpected error"), arrayOf(logTag), e)
        }
    }
}
