/*
 * Applies a server reply to a usage-collection request. For each package in the AppUsages object,
 * it compares the stored usage with the reported usage, works out which reward levels were
 * crossed, may show a reward notification, and saves the updated partner app. handleResponse only
 * hands the JSON to handleUsageResponse on the IO executor. The companion function does all the
 * work against the database from DatabaseHolder and against settings from the shared preference
 * repository. Apps are gathered into one list and written with a single updatePartnerApps call
 * after the loop, followed by a timestamp under "bg". Any exception is logged and reported
 * together with the full response.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.DeviceInfoUtils
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * this class handles (shows reward-notification) the success case of SDK usage collection request
 */
internal class UsageResponseHandler(private val context: Context, name: String) :
    JsonResponseHandler() {
    /**
     * Lives in the companion so it can run with any Context and JSON object, without a handler
     * instance.
     */
    companion object {
        /**
         * @param response that contains AppUsages and Notification
         */
        fun handleUsageResponse(context: Context, response: JSONObject) {
            val logTag = UsageUtil.logTag
            try {
                LoggerHolder.logger.value.debug("handleUsageResponse")
                    .withData("response", response)
                    .withTag(UsageUtil.logTag)
                    .log()
                // Both top-level objects are optional. A missing Notification gives a null
                // notificationResponse, and a missing AppUsages skips all processing, including
                // the "bg" timestamp.
                val appUsages = response.optJSONObject("AppUsages")
                val notificationObject = response.optJSONObject("Notification")
                val notificationResponse =
                    if (notificationObject != null) NotificationResponse(
                        notificationObject
                    ) else null
                if (appUsages != null) {
                    // Packages skipped by continue never reach this list, so their stored rows are
                    // left untouched.
                    val partnerApps: MutableList<PartnerApp> = ArrayList(appUsages.length())
                    val db = DatabaseHolder.getDatabase(
                        context
                    )
                    // Each key is a package name and its value the backend's total usage; optLong
                    // yields 0 when the value is absent or not numeric.
                    val packageNameIterator = appUsages.keys()
                    while (packageNameIterator.hasNext()) {
                        val packageName = packageNameIterator.next()
                        val appUsage = appUsages.optLong(packageName)
                        val app = db.getPartnerApp(packageName)
                        // A reported package the local database does not know is reported,
                        // together with the current package list, and then skipped.
                        if (app == null) {
                            val errorReport = ErrorReport("usage-collection")
                            errorReport.message = "Could not find partner app after sending usage " + UsageUtil.getPackageNames(
                                context
                            )
                            errorReport.extras.put("PartnerAppPackageName", packageName)
                            errorReport.extras.put("Usage", appUsage)
                            errorReport.send()
                            continue
                        }
                        LoggerHolder.logger.value.trace("One USAGE collection submitted")
                            .withData("appPackageName", packageName)
                            .withTag(UsageUtil.logTag)
                            .log()

                        // usageLimitLevel is the level for the stored usage and lastRewardLevel
                        // the level for the newly reported usage. Both lookups take the usage
                        // divided by 1000, and either result may be null.
                        val usageLimitLevel = db.getNexLevel(packageName, app.lastUsage / 1000)
                        val lastRewardLevel =
                            db.getNexLevel(packageName, appUsage / 1000)
                        val sharedPreferenceRepository =
                            AppContextHolder.sharedPreferenceRepository.value

                        //The user has played more than the last level, so add up the reward amount.
                        var maxLevelCurrencyDiff: Long = 0
                        if (lastRewardLevel != null) {
                            val isRepeatMaxLevel =
                                sharedPreferenceRepository.getValue(
                                    "config_RepeatMaxLevel",
                                    Boolean::class.javaObjectType,
                                    false
                                )
                            // Extra currency is computed only when config_RepeatMaxLevel is set
                            // and the new usage lands on the final reward level.
                            if (isRepeatMaxLevel) {
                                val maxLevel = db.getLastRewardLevel(packageName)
                                if (maxLevel != null) {
                                    if (lastRewardLevel == maxLevel) {
                                        val lastLevelStartTime = db.getLevelStartTime(
                                            packageName, usageLimitLevel?.level ?: 0
                                        )
                                        val maxLevelStartTime =
                                            db.getLevelStartTime(packageName, maxLevel.level)
                                        // Time advanced, minus the distance from the old level's
                                        // start to the max level's start. Example: old usage 100
                                        // s, new 700 s, old level starting at 60 and max level at
                                        // 300 give (700-100)-(300-60) = 360.
                                        val deltaSeconds: Long =
                                            ((appUsage / 1000) - (app.lastUsage / 1000)) - (maxLevelStartTime - lastLevelStartTime)
                                        // Integer division counts only whole periods. With 120
                                        // seconds per level and 5 per level, 360 s gives 3*5 = 15;
                                        // a negative result is never paid out, because the payout
                                        // branch below needs a value above 0.
                                        maxLevelCurrencyDiff =
                                            (deltaSeconds / maxLevel.secondsPerLevel) * maxLevel.amountPerLevel
                                    }
                                }
                            }
                        }

                        //Usage did regress in the frontend
                        if (lastRewardLevel == null && usageLimitLevel != null) {
                            // A stored level with no level for the reported usage is reported and
                            // skipped. No notification is shown and the app's stored usage is not
                            // updated.
                            val errorReport = ErrorReport("usage-collection")
                            errorReport.message = "Frontend has more usage than backend"
                            errorReport.extras.put("BackendUsage", appUsage)
                            errorReport.extras.put("FrontendUsage", app.lastUsage)
                            errorReport.extras.put("CurrentRewardLevel", usageLimitLevel.level)
                            errorReport.extras.put("UsageAppPackageName", packageName)
                            errorReport.send()
                            continue
                        }
                        // A missing level counts as 0. If both levels are missing, fromLevel
                        // equals toLevel and no level reward is possible.
                        val fromLevel = usageLimitLevel?.level ?: 0
                        val toLevel = lastRewardLevel?.level ?: 0
                        val secondsPerLevel = lastRewardLevel?.secondsPerLevel ?: 0
                        // config_SuppressRewardToast blocks both reward notifications below.
                        // config_Currency defaults to "rewards". Cash amounts are divided by 100
                        // before formatting.
                        val silent: Boolean = sharedPreferenceRepository
                            .getValue("config_SuppressRewardToast", Boolean::class.javaObjectType, false)
                        val rewardType: String = sharedPreferenceRepository
                            .getValue("config_Currency", String::class.java, "rewards")
                        val cashCurrency = sharedPreferenceRepository
                            .getValue("config_IsCashCurrency", Boolean::class.javaObjectType, false)
                        // One TriggerState carries app and currency through every notification
                        // call for this package; later calls overwrite its amount.
                        val triggerState = TriggerState(RewardType.TIME_BASED)
                        triggerState.appName = app.appName
                        triggerState.currency = rewardType
                        triggerState.packageName = app.packageName
                        if (notificationResponse != null) {
                            //reset amount -> '0'
                            triggerState.amount = "0"
                            // A server-sent notification is shown first with amount "0". A reward
                            // branch below may then set a real amount and refresh it again.
                            triggerState.notificationMessage = notificationResponse.message
                            UsageUtil.refreshNotification(
                                notificationResponse,
                                triggerState,
                                context
                            )
                        }
                        // Paid only when not silent and the reported usage reached a higher level.
                        // Nothing is shown when getRewardAmount returns 0 or less.
                        if (!silent && toLevel > fromLevel) {
                            val reward = db.getRewardAmount(packageName, fromLevel, toLevel)
                            if (reward > 0) {
                                if (cashCurrency) {
                                    // Uses the device locale's currency format with its symbol
                                    // blanked. For example, a reward of 250 becomes "2.50" in a
                                    // US-style locale.
                                    val f =
                                        NumberFormat.getCurrencyInstance(DeviceInfoUtils.getLocale(context)) as DecimalFormat
                                    val symbols = f.decimalFormatSymbols
                                    symbols.currencySymbol = ""
                                    f.decimalFormatSymbols = symbols
                                    triggerState.amount = f.format((reward / 100.0))
                                } else {
                                    triggerState.amount = reward.toString()
                                }
                                UsageUtil.refreshNotificationWithTime(
                                    notificationResponse,
                                    triggerState,
                                    context,
                                    secondsPerLevel.toLong(), lastRewardLevel!!.title
                                )
                            }
                        }
                        // Repeat-max-level payout: shown only when no new level was crossed and
                        // whole extra periods earned a positive amount. maxLevelCurrencyDiff can
                        // be positive only when lastRewardLevel was found, so the !! below holds.
                        if (!silent && fromLevel == toLevel && maxLevelCurrencyDiff > 0) {
                            if (cashCurrency) {
                                val f =
                                    NumberFormat.getCurrencyInstance(DeviceInfoUtils.getLocale(context)) as DecimalFormat
                                val symbols = f.decimalFormatSymbols
                                symbols.currencySymbol = ""
                                f.decimalFormatSymbols = symbols
                                triggerState.amount = f.format((maxLevelCurrencyDiff / 100.0))
                            } else {
                                triggerState.amount = maxLevelCurrencyDiff.toString()
                            }
                            UsageUtil.refreshNotificationWithTime(
                                notificationResponse,
                                triggerState,
                                context,
                                secondsPerLevel.toLong(), lastRewardLevel!!.title
                            )
                        }
                        // Stored usage moves forward even when nothing was shown, so the next
                        // response is measured from this value.
                        app.lastUsage = appUsage
                        // lastRewardTime changes only when a higher level is reached, never for a
                        // repeat-max-level payout alone.
                        if (fromLevel < toLevel) {
                            app.lastRewardTime = System.currentTimeMillis()
                        }
                        LoggerHolder.logger.value.debug("Set last reward time of " + app.packageName + " to " + app.lastRewardTime + " and usage to " + app.lastUsage)
                            .withTag(logTag)
                            .log()
                        // For tracked apps, the engage notification is cancelled only once
                        // recorded activities add up to a positive duration. Untracked apps have
                        // it cancelled in every case.
                        if (app.tracked) {
                            var totalActivity: Long = 0
                            val list = DatabaseHolder.getDatabase(context)
                                .getActivities(app.packageName)
                            for (activity in list) {
                                totalActivity += activity.end - activity.start
                            }
                            if (totalActivity > 0) {
                                EngageNotifications.cancelEngageNotification(
                                    context,
                                    app.packageName
                                )
                            }
                        } else {
                            EngageNotifications.cancelEngageNotification(
                                context,
                                app.packageName
                            )
                        }
                        partnerApps.add(app)
                    }
                    // One batch write for all surviving apps. An exception earlier in the loop
                    // jumps to the catch, so neither this write nor the "bg" timestamp happens.
                    db.updatePartnerApps(partnerApps)
                    val lastUsageCollection: Long = System.currentTimeMillis()
                    AppContextHolder.sharedPreferenceRepository.value
                        .setValue("bg", lastUsageCollection)
                }
            } catch (e: Exception) {
                LoggerHolder.logger.value.warn("Error in handleUsageResponse").withTag(UsageUtil.logTag)
                    .withError(e).log()
                val errorReport = ErrorReport("usage-collection")
                errorReport.message = "Exception while processing usage response"
                errorReport.extras.put("Response", response.toString())
                errorReport.exception = e
                errorReport.send()
            } finally {
                // Runs after both success and failure, closing the database obtained from
                // DatabaseHolder.
                DatabaseHolder.getDatabase(context).close()
            }
        }
    }

    /**
     * After the base handling, a NullPointerException is thrown back to whoever called onError.
     */
    override fun onError(error: NetworkError) {
        super.onError(error)
        throw NullPointerException()
    }

    /**
     * Context is captured in a local, and the reply is processed through ExecutorProvider.runOnIo
     * rather than on the calling thread.
     */
    override fun handleResponse(response: JSONObject) {
        val ctx = context
        ExecutorProvider.runOnIo {
            handleUsageResponse(
                ctx,
                response
            )
        }
    }
}
