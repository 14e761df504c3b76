/*
 * Decides whether to schedule a background trigger job and, if allowed, enqueues it with
 * WorkManager. startAppActivityTracking reads stored preferences, the device's usage-collection
 * permission and optionally a local database. It calls startTriggerWorker only when tracking is
 * not opted out, the TOS flag is true, and either collection is allowed or a non-empty app list
 * exists. startTriggerWorker does nothing outside the main process. Otherwise it enqueues one
 * unique TriggerWorker request. Errors are logged and reported, never thrown to the caller.
 */
package io.privonor.core.net

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.internal.TriggerWorker
import java.util.concurrent.TimeUnit

internal object AppTracking {
    /**
     * Any exception from the preference, database or permission checks is caught below, logged and
     * sent as an ErrorReport tagged usage-collection.
     */
    fun startAppActivityTracking(context: Context) {
        try {
            LoggerHolder.logger.value
                .trace("Starting AppTracker")
                .withTag(CoreLogTags.appTracking)
                .log()

            // Each preference read falls back to its default (0 or false) when nothing is stored,
            // so with no stored TOS flag this method returns at the gate below without scheduling.
            val prefRepo = AppContextHolder.sharedPreferenceRepository.value
            val optedInToTracking = TrackingOptIn.fromValue(prefRepo.storage.get("m", 0))
            val accountTos = prefRepo.storage.get("i", false)
            val isAllowed = DeviceInfoUtils.isUsageCollectionAllowed(context)

            // The database is queried only when the app-list flag is set; otherwise hasAppList
            // stays false and scheduling depends on isAllowed alone.
            val useAppList = prefRepo.storage.get("bl", false)
            var hasAppList: Boolean = false
            if (useAppList) {
                val dbEntries = DatabaseHolder.instance.getDatabase(context).getAllEntries()
                hasAppList = !dbEntries.isEmpty()
            }

            // user opted out of tracking
            if (optedInToTracking == 2) {
                return
            }

            // Worked cases: TOS true, isAllowed false and hasAppList true passes. TOS true with
            // both false returns. TOS false returns whatever the other two are.
            if (!accountTos || !(isAllowed || hasAppList)) {
                LoggerHolder.logger.value
                    .warn("Called startAppActivityTracking," + " but TOS = " + accountTos + ", usage tracking allowed = " + isAllowed)
                    .withTag(CoreLogTags.appTracking)
                    .log()
                return
            }

            startTriggerWorker(context)
        } catch (e: Exception) {
            LoggerHolder.logger.value
                .warn("Error in startAppActivityTracking")
                .withTag(CoreLogTags.appTracking)
                .withError(e)
                .log()
            val report = ErrorReport("usage-collection")
            report.message = "Exception in startAppActivityTracking"
            report.throwable = e
            report.send()
        }
    }

    /**
     * Performs no consent checks of its own; those live in startAppActivityTracking.
     */
    fun startTriggerWorker(context: Context) {
        LoggerHolder.logger.value
            .trace("running trigger worker")
            .withTag(CoreLogTags.appTracking)
            .log()

        // WorkManager is only driven from the main process; any other process logs at debug level
        // and returns without enqueuing.
        if (!MainProcessChecker.isMainProcess()) {
            LoggerHolder.logger.value
                .debug("WorkManager can only be triggered on main process")
                .withTag(IdleDeviceWorkScheduler.logTag).log()
            return
        }

        try {
            val builder = OneTimeWorkRequest.Builder(
                TriggerWorker::class.java
            ).addTag("TriggerWorker")
            // With LINEAR backoff a retried run waits 10 s times the attempt count, so roughly 10
            // s, 20 s, 30 s.
            builder.setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)

            builder.setInitialDelay(5, TimeUnit.SECONDS)

            val oneTimeRequest = builder.build()
            // KEEP leaves an existing pending or running RUN_TRIGGER request in place and drops
            // this one, so repeated calls neither stack workers nor restart the 5 second delay.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "RUN_TRIGGER",
                ExistingWorkPolicy.KEEP,
                oneTimeRequest
            )
        } catch (e: Exception) {
            ErrorReporter.report(
                LoggerHolder.logger.value
                    .error("Unable to startTriggerWorker"),
                arrayOf(IdleDeviceWorkScheduler.logTag),
                e
            )
        }
    }
}
