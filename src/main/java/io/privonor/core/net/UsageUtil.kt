/*
 * Collects, filters and uploads usage of partner apps, and shows the reward notification or toast
 * that follows such use. sendUsage drives the main path: it stamps a batch of AppActivityEntry
 * records with a shared batch ID and time, and filters them through filterPlaytimeUsage, which
 * checks each entry with isPartnerApp and merges back-to-back sessions. It then turns what is left
 * into a JSON body and posts it, either directly or after a hash-based verification step. Remote
 * config values gate several of these steps.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.logger.LogTag
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.R
import io.privonor.sdk.internal.DeviceInfoUtils
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object UsageUtil {
    val logTag: LogTag = LogTags.usage

    /**
     * Joins every key of the partner-app map with one space after each, in the map's key order;
     * keys a.b and c.d give "a.b c.d ".
     */
    @JvmStatic
    fun getPackageNames(context: Context): String {
        val db: DatabaseHolder = DatabaseHolder.getInstance(context)
        val playtimeApps = db.partnerApps
        val stringBuilder = StringBuilder()
        for (packageName in playtimeApps.keys) {
            stringBuilder.append(packageName)
            stringBuilder.append(" ")
        }
        return stringBuilder.toString()
    }

    /**
     * Returns the activity log row with the latest start. When remote flag "p" is set, the table
     * is empty or the query throws, it returns a placeholder with a null name and zero times.
     */
    fun getLastUsage(context: Context): AppActivityEntry {
        val blockUsage = RemoteConfig.preferences.getValue("p", Boolean::class.javaObjectType, false)
        if (blockUsage)
            return AppActivityEntry(null, 0L, 0L)

        val db: DatabaseHolder = DatabaseHolder.getInstance(context)
        return try {
            // The LIMIT is passed inside the orderBy argument, so the cursor holds at most one row
            // and last() picks that newest entry.
            db.databaseHelper.readableDatabase.query(
                "AppActivityLog",
                null,
                null,
                null,
                null,
                null,
                "start DESC LIMIT 1"
            ).use { cursor ->
                val activities = DatabaseHolder.parseAppActivities(cursor)
                if (activities.isEmpty()) {
                    AppActivityEntry(null, 0L, 0L)
                } else activities.last()
            }
        } catch (e: Exception) {
            LoggerHolder.logger.warn("Database operation failed").withTag(DatabaseHolder.tag).withError(e).log()
            AppActivityEntry(null, 0L, 0L)
        }
    }

    /**
     * Checks if the passed package name is an installed partner app without post install reward coins.
     *
     * @param context     [Context]
     * @param packageName Package name as [String]
     * @return true if the passed package name is such a partner app, otherwise false
     */
    fun isPartnerApp(context: Context, packageName: String?): Boolean {
        val db: DatabaseHolder = DatabaseHolder.getInstance(context)
        val result = if (packageName != null) {
            try {
                // Only an installed app with zero post_install_reward_coins matches, and any
                // matching row makes the result true. A null package name skips the query and
                // gives false.
                db.databaseHelper.readableDatabase.query(
                    "PartnerApp",
                    null,
                    "package_name = ? AND installed = 1 AND post_install_reward_coins = 0",
                    arrayOf(packageName),
                    null,
                    null,
                    null
                ).use { cursor ->
                    DatabaseHolder.parsePartnerApps(cursor)
                }.values.firstOrNull()
            } catch (e: Exception) {
                // A database failure is logged and yields null, so the method returns false
                // instead of throwing.
                LogUtils.logWithTags(
                    LoggerHolder.logger.warn("Database operation failed"),
                    arrayOf(DatabaseHolder.tag),
                    e
                )
                null
            }
        } else null
        return result != null
    }

    /**
     * Edits the set in place, walking it in its own iteration order. It drops invalid entries,
     * non-partner apps, non-offerwall apps and entries that start or stop at or before the remote
     * "bg" cutoff. Survivors are marked as partner usage, and consecutive sessions of one app are
     * folded into one entry.
     */
    fun filterPlaytimeUsage(context: Context, usage: TreeSet<AppActivityEntry>) {
        // Holds the last entry kept in the set; removed entries never replace it, so two sessions
        // of one app can still merge across a dropped entry between them.
        var lastAppActivity: AppActivityEntry? = null
        val discardBefore = RemoteConfig.preferences.storage["bg", 0L]
        val iterator = usage.iterator()
        while (iterator.hasNext()) {
            val currentElement = iterator.next()
            val packageName = currentElement.name
            if (!currentElement.isValid() || !isPartnerApp(context, packageName)) {
                iterator.remove()
                continue
            }

            // only usage of offerwall campaigns is kept
            val isOfferwallApp = if (packageName == null) {
                LoggerHolder.logger.warn("Context or package name is null in Util.isPLaytimeApp")
                    .withTag(DeviceInfoUtils.logTag)
                    .withError(Exception("Package Name null OR context is null"))
                    .log()
                true
            } else {
                val partnerApp = DatabaseHolder.getInstance(context).getPartnerApp(packageName)
                // Without a stored partner app the campaign type is unknown, so the entry is
                // dropped.
                if (partnerApp == null) {
                    LoggerHolder.logger
                        .warn("Partner App were Null, can't detect the campaign type for usage collection")
                        .withData("packageName", packageName)
                        .withTag(DeviceInfoUtils.logTag)
                        .withError(PlaytimeException.Errors.PARTNER_APP_IS_NULL.throwable)
                        .log()
                    false
                } else {
                    "offerwall" == partnerApp.campaignType
                }
            }

            // Example: with a cutoff of 1000, an entry running from 900 to 5000 is dropped because
            // its start is at or before the cutoff.
            if (!isOfferwallApp || currentElement.start <= discardBefore || currentElement.stop <= discardBefore) {
                iterator.remove()
                continue
            }

            currentElement.isPartnerApp = true
            var merged = false

            // Sessions join when the new start and the previous stop fall in the same whole second
            // after integer division by 1000; stop 12345678 and start 12345900 both give 12345.
            if (lastAppActivity != null &&
                currentElement.name == lastAppActivity.name &&
                (currentElement.start / 1000) == (lastAppActivity.stop / 1000)
            ) {
                // The earlier entry takes over the later stop, and the later entry is removed.
                // Since lastAppActivity stays on the earlier entry, three back-to-back sessions
                // collapse into the first.
                lastAppActivity.stop = currentElement.stop
                merged = true
            }
            if (merged)
                iterator.remove()
            if (!merged) {
                lastAppActivity = currentElement
            }
        }
    }

    /**
     * Returns at once when remote flag "w" is set. Otherwise every entry gets the same random
     * batch ID and creation time, and the set is filtered in place. The remaining entries are
     * posted as one request whose response goes to a UsageResponseHandler built with that batch
     * ID.
     */
    fun sendUsage(context: Context, usage: TreeSet<AppActivityEntry>) {
        val useWorkaround = RemoteConfig.preferences.storage["w", false]
        if (useWorkaround) {
            return
        }
        val batchId = UUID.randomUUID().toString()
        val time = System.currentTimeMillis()

        try {
            DatabaseHolder.getInstance(context).open()
            usage.forEach {
                it.batchId = batchId
                it.createdAt = time
            }

            filterPlaytimeUsage(context, usage)
        } catch (e: Exception) {
            // A failure while opening the database, stamping or filtering is logged and reported
            // but does not stop the method, so sending goes on with the set in whatever state it
            // reached.
            LoggerHolder.logger
                .warn("Could not get/store unsent usage entries in DB (Not Aborting)")
                .withTag(logTag)
                .withError(e)
                .log()
            sendUsageErrorReport(e, "Could not get/store unsent usage entries in DB (Not Aborting)")
        }

        if (!usage.isEmpty()) {
            val apiBackend = RemoteConfig.apiClient
            val callback = UsageResponseHandler(context, batchId)
            try {
                // The client is validated before the body is built; a PlaytimeErrorException2 is
                // passed to the callback as a NetworkError.
                apiBackend.validate(context)
            } catch (e: PlaytimeErrorException2) {
                callback.onError(NetworkError(e))
                throw NullPointerException()
            }
            if (usage.isEmpty()) {
                callback.onError(NetworkError("Usage argument is empty", 821))
                throw NullPointerException()
            }
            val apps = DatabaseHolder.getInstance(context).partnerApps.values
            val appName2Extra: MutableMap<String?, Any?> = HashMap()
            for (app in apps) {
                appName2Extra[app.packageName] = app.extra
            }
            val requestBody = try {
                val usageEntries: MutableList<AppUsageEntry> = ArrayList()
                for (usageEntry in usage) {
                    // A zero-length session is reported together with the whole set and left out
                    // of the body.
                    if (usageEntry.start == usageEntry.stop) {
                        ErrorReport("usage-collection")
                            .message("Found app usage with start == stop")
                            .extra("UsageStart", usageEntry.start)
                            .extra("UsageStop", usageEntry.stop)
                            .extra("UsagePackage", usageEntry.name)
                            .extra("UsageIsPartnerApp", usageEntry.isPartnerApp)
                            .extra("AllUsage", usage.toString())
                            .send()
                        continue
                    }
                    // CampaignApp is true only for a package in the map whose extra fails
                    // DeviceInfoUtils.isValid; a package absent from the map gives false.
                    val campaignApp = appName2Extra.containsKey(usageEntry.name) &&
                        !DeviceInfoUtils.isValid(appName2Extra[usageEntry.name])
                    usageEntries.add(
                        AppUsageEntry(
                            usageEntry.name,
                            DeviceInfoUtils.formatTime(usageEntry.start),
                            DeviceInfoUtils.formatTime(usageEntry.stop),
                            campaignApp
                        )
                    )
                }
                // If every entry had start equal to stop, a report is sent and no request goes
                // out.
                if (usageEntries.isEmpty()) {
                    ErrorReport("usage-collection")
                        .message("aborted (empty) usage request.")
                        .send()
                    return
                }
                // The body holds Platform set to android and UserAppUsages, with one object per
                // entry carrying AppID, StartAt, StopAt and CampaignApp.
                val json = JSONObject()
                json.put("Platform", "android")
                val userAppUsages = JSONArray()
                for (entry in usageEntries) {
                    val item = JSONObject()
                    item.put("AppID", entry.appId)
                    item.put("StartAt", entry.startAt)
                    item.put("StopAt", entry.stopAt)
                    item.put("CampaignApp", entry.campaignApp)
                    userAppUsages.put(item)
                }
                json.put("UserAppUsages", userAppUsages)
                json
            } catch (e: JSONException) {
                // A JSON build failure leaves sendUsage as HttpException with code 813.
                throw HttpException(813, "Failed to build request body", e)
            }
            val requestType = "v1/user/%s/device/%s/sdk/%s/usage"
            val urlBase = "https://prod.backend.example/"
            val userId = apiBackend.preferences.getValue("f", String::class.java, null)
            // The path is filled with the user ID stored under "f", then the client's device ID,
            // then its SDK hash.
            val url = urlBase + String.format(requestType, userId, apiBackend.deviceId, apiBackend.sdkHash)
            val eventType = PlaytimeEventType.SYSTEM
            val playtimeEvent = PlaytimeEvent2("send_usage", eventType)
            val dispatcher = RemoteConfig.dispatcher
            // The send_usage system event is dispatched before the request is built, whichever way
            // it is later sent.
            dispatcher.dispatchEvent(context, playtimeEvent, null)
            val headers = apiBackend.buildHeaders(context, null)
            val request = HttpRequest("POST", url, headers, null)
            request.body = requestBody.toString()
            // When config_SendPlayIntegrityToken is set, the request is not sent here. It goes
            // with a hash of its contents to the protection library, together with a
            // VerificationCallback holding the request and a PlayIntegrityCallback that wraps the
            // usage callback.
            val sendPlayIntegrityToken =
                apiBackend.preferences.getValue("config_SendPlayIntegrityToken", Boolean::class.javaObjectType, false)
            if (sendPlayIntegrityToken) {

                val playIntegrityCallback = PlayIntegrityCallback(apiBackend, callback)

                // hash over method, path, sorted query parameters, sorted custom headers and body
                val hashBuilder = StringBuilder()
                hashBuilder.append(request.method)
                hashBuilder.append("\n")
                var hash = ""
                // The base prefix is stripped from the URL, so the hashed path starts at v1/user/.
                hashBuilder.append(request.url.replaceFirst("https://prod.backend.example/", ""))
                hashBuilder.append("\n")
                // CASE_INSENSITIVE_ORDER also treats keys that differ only in case as one key, so
                // putAll keeps a single value for them.
                val sortedParams = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
                sortedParams.putAll(request.queryParams)
                for ((key, value) in sortedParams) {
                    hashBuilder.append(key)
                    hashBuilder.append("=")
                    hashBuilder.append(value)
                    hashBuilder.append("\n")
                }
                val sortedHeaders = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
                sortedHeaders.putAll(request.headers)
                for ((key, value) in sortedHeaders) {
                    // The prefix check is case-sensitive. Only "Privonor-" headers with a value go
                    // in, with key and value lowercased in the default locale.
                    if (key.startsWith("Privonor-") && value != null) {
                        hashBuilder.append(key.lowercase(Locale.getDefault()))
                        hashBuilder.append(": ")
                        hashBuilder.append(value.lowercase(Locale.getDefault()))
                        hashBuilder.append("\n")
                    }
                }
                // An extra newline ends the header block before the body. With no query parameters
                // and one header Privonor-Id: AB, the input is POST, newline, the path, newline,
                // privonor-id: ab, newline, newline, and then the body.
                val hashInput = hashBuilder.append("\n").append(request.body)
                try {
                    hash = HashUtils.toHex(HashUtils.sha256(hashInput.toString()))
                } catch (e: NoSuchAlgorithmException) {
                    LoggerHolder.logger.trace("getRequestHash")
                        .withData("message", e.message)
                        .withError(e)
                        .withTag(ApiClient.tag)
                        .log()
                }

                val verificationCallback = VerificationCallback(request, playIntegrityCallback)
                PrivonorProtectionLibrary.requestVerification(context, hash, verificationCallback)
            } else {
                apiBackend.send(request, true, callback)
            }
        }
    }

    /**
     * Stores the current time under "bh" on each call. Returns true only when a semaphore is given
     * and its expiryTime is still in the future. A null semaphore also triggers an error report,
     * which is sent only when verbose usage logging is on.
     */
    fun canAcquireUsageSemaphore(usageSem: UsageSemaphore?): Boolean {
        val storage = RemoteConfig.preferences
        storage.getValue("bh", Long::class.javaObjectType, 0L)
        storage.setValue("bh", System.currentTimeMillis())
        LoggerHolder.logger.debug("App Tracker Semaphore Status").withData("usageSem", usageSem).withTag(logTag).log()
        if (usageSem == null) {
           sendUsageErrorReport(null, "Could not acquire Usage Sem")
        }
        return usageSem != null && System.currentTimeMillis() < usageSem.expiryTime
    }


    /**
     * A notification whose package matches the app puts its own text into the reward notification.
     * Otherwise, with usage access, the text is built from usedTime; without usage access, a
     * reward toast is shown under usedAppName.
     */
    fun showNotification(notificationInfo: NotificationInfo?, appInfo: TriggerState, context: Context, usedTime: Long, usedAppName: String?) {
        if (notificationInfo != null
            && notificationInfo.packageName != null
            && notificationInfo.packageName.equals(appInfo.packageName)) {
            appInfo.text = notificationInfo.text
            RewardNotifier.displayReward(context, appInfo)
        } else {
            if (DeviceInfoUtils.hasUsageAccess(context)) {
                // usedTime / 60 gives whole minutes rounded down, raised to at least 1. usedTime
                // 45 gives 1 and 150 gives 2 for the timed plural text, while 0, or a value giving
                // 60 or more minutes such as 3600, falls back to the general text.
                val minutes = usedTime / 60L
                val usedTimeInMin = if (minutes > 0L) minutes.toInt() else 1
                appInfo.text =
                    if (usedTime > 0 && usedTimeInMin < 60) {
                        if (usedTime > 0) {
                            context.resources
                                .getQuantityString(
                                    R.plurals.fg_notification_2_text_with_time,
                                    usedTimeInMin,
                                    appInfo.appName, usedTimeInMin
                                )
                        } else {
                            ""
                        }
                    } else {
                        context.resources
                            .getString(
                                R.string.fg_notification_2_text_more_general,
                                appInfo.appName
                            )
                    }
                RewardNotifier.displayReward(context, appInfo)
            } else {
                appInfo.appName = usedAppName
                RewardToast.showRewardToast(context, appInfo)
            }
        }
    }

    /**
     * Sends a usage-collection report only when the remote value VerboseUsageLogging equals yes.
     * Any failure while reading that value or sending is logged and swallowed, so callers never
     * see it.
     */
    fun sendUsageErrorReport(e: Exception?, message: String) {
        try {
            if(RemoteConfig.preferences.getValue("VerboseUsageLogging", String::class.java, null) != "yes"){
                return
            }
            ErrorReport("usage-collection")
                .message(message)
                .throwable(e)
                .send()
        } catch (e2: Exception) {
            LogUtils.logWithTags(
                LoggerHolder.logger.warn("sendReport: Failed to send usage error report"),
                arrayOf(logTag),
                e2
            )
        }
    }

    fun refreshNotification(
        notificationInfo: NotificationInfo?,
        appInfo: TriggerState,
        context: Context
    ) {
        // Runs on the UI executor and redisplays the reward only when the notification matches the
        // app's package; otherwise it does nothing and leaves appInfo's text as it is.
        ExecutorProvider.executorScope.value.ui {
            if (notificationInfo != null
                && notificationInfo.packageName != null
                && notificationInfo.packageName.equals(appInfo.packageName)
            ) {
                RewardNotifier.displayReward(context, appInfo)
            }
        }
    }

    fun refreshNotificationWithTime(
        notificationInfo: NotificationInfo?,
        appInfo: TriggerState,
        context: Context,
        usedTime: Long,
        usedAppName: String?
    ) {
        // Makes the same choice as showNotification, but posted to the UI executor, so it runs
        // there and not on the calling thread.
        ExecutorProvider.executorScope.value.ui {
            showNotification(notificationInfo, appInfo, context, usedTime, usedAppName)
        }
    }
}
