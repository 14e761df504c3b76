/*
 * Coordinates batching and syncing of stored data across SDK instances, either on the caller's
 * thread, through each instance's task queue, or through WorkManager jobs built by the shared
 * SyncHandler. Per-instance calls pass straight through to the data manager that SdkManager
 * returns for that instance. App lifecycle drives the schedules: onAppOpen starts an in-process
 * fixed-delay flush and a fallback background job, and onAppClose stops that flush before handing
 * off to SyncHandler. The scheduledExecutor field is the only mutable state, created lazily and
 * rebuilt once shut down.
 */
package app.sync

import android.content.Context
import androidx.annotation.WorkerThread
import app.core.FeatureFlags
import app.core.sdk.SdkInstanceManager
import app.core.sdk.SdkManager
import app.core.task.ExecutorType
import app.core.task.SdkTask
import app.core.task.createThreadFactory
import app.json.DeviceUtils
import app.logger.LogLevel
import app.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import app.sync.model.SyncMeta
import app.utils.SdkUtils
import crash.CrashSyncHandler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

internal object ReportsManager {

    /**
     * A single handler shared by lifecycle callbacks and retries; it builds and enqueues the
     * WorkManager requests.
     */
    private val syncHandler = SyncHandler()

    /**
     * Null until the first periodic flush is scheduled; shutDownPeriodicFlush leaves it shut down
     * rather than null, so reuse checks both states.
     */
    private var scheduledExecutor: ScheduledExecutorService? = null

    @WorkerThread
    internal fun batchAndSyncData(context: Context, sdkInstance: SdkInstance, triggerPoint: SyncTriggerPoint) {
        sdkInstance.logger.log { "Core_ReportsManager batchAndSyncData() : " }
        // Batching and syncing both happen inside the data manager on the calling thread.
        SdkManager.getDataManager(sdkInstance).batchAndSyncData(context, triggerPoint)
    }

    internal fun batchAndSyncDataAsync(context: Context, sdkInstance: SdkInstance, triggerPoint: SyncTriggerPoint) {
        sdkInstance.logger.log { "Core_ReportsManager batchAndSyncDataAsync() : " }
        // Queues only the batching step on the instance's repository, so the caller returns at
        // once.
        sdkInstance.repository.submitTask(SdkTask("BATCH_DATA", true) {
            SdkManager.getDataManager(sdkInstance).batchData(context, triggerPoint)
        })
    }

    @WorkerThread
    internal fun batchData(context: Context, sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core_ReportsManager batchData() : " }
        SdkManager.getDataManager(sdkInstance).batchData(context)
    }

    @WorkerThread
    internal fun batchDataAndSyncDataAsync(context: Context,
                                           sdkInstance: SdkInstance,
                                           triggerPoint: SyncTriggerPoint,
                                           shouldCreateBatchWithEmptyDataPoint: Boolean) {
        // Batching runs synchronously before the async sync is requested, so that sync can see the
        // new batch; the flag is passed through unchanged.
        SdkManager.getDataManager(sdkInstance).batchData(context, shouldCreateBatchWithEmptyDataPoint)
        syncDataAsync(context, sdkInstance, triggerPoint)
    }

    @WorkerThread
    internal fun syncData(context: Context, sdkInstance: SdkInstance, triggerPoint: SyncTriggerPoint) {
        sdkInstance.logger.log { "Core_ReportsManager syncData() : " }
        SdkManager.getDataManager(sdkInstance).syncData(context, triggerPoint)
    }

    internal fun syncDataAsync(context: Context, sdkInstance: SdkInstance, triggerPoint: SyncTriggerPoint) {
        sdkInstance.logger.log { "Core_ReportsManager syncDataAsync() : " }
        SdkManager.getDataManager(sdkInstance).syncDataAsync(context, triggerPoint)
    }


    internal fun backgroundSync(context: Context,
                                syncType: String,
                                triggerPoint: SyncTriggerPoint): Boolean {

        Logger.global.log { "Core_ReportsManager backgroundSync() : SyncType: $syncType" }

        if (FeatureFlags.isLoggingEnabled && syncType == "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC") {
            Logger.global.log {
                "Core_ReportsManager backgroundSync() : app is in foreground, " +
                        "background sync execution not required"
            }
            syncHandler.scheduleAppCloseSync(context, "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC")
            // in case app is in foreground, schedule fallback sync
            return true
        }

        var addResult = false

        try {
            Logger.global.log { "Core_ReportsManager backgroundSync() : Initiating background for all instances" }
            // Authentication is decided from the sync type alone; this call blocks until every
            // instance's task has finished.
            addResult = syncDataForAllInstances(context,
                    shouldAuthenticateRequest = SdkUtils.shouldAuthenticateRequest(syncType),
                    triggerPoint = triggerPoint)
            Logger.global.log { "Core_ReportsManager backgroundSync() : Did report add succeed for all instances? $addResult" }
        } catch (ex: Throwable) {
            // Any failure is logged and swallowed; addResult is then still false, so the caller
            // sees false.
            Logger.global.log(LogLevel.ERROR, ex) { "Core_ReportsManager backgroundSync() : " }
        } finally {
            Logger.global.log { "Core_ReportsManager backgroundSync() : Background Sync Job Completed" }
        }
        // True only when at least one instance's sync returned true.
        return addResult
    }

    internal fun syncDataForAllInstances(context: Context, shouldAuthenticateRequest: Boolean, triggerPoint: SyncTriggerPoint): Boolean {
        Logger.global.log { "Core_ReportsManager syncDataForAllInstances() : " }
        if (FeatureFlags.isLoggingEnabled) {
            Logger.global.log { "Core_ReportsManager syncDataForAllInstances() : App in foreground, will not proceed." }
            return true
        }
        val instanceList = SdkInstanceManager.getAllInstances()
        var result = false
        // One count per instance; with no instances the latch starts at zero, await returns at
        // once, and the method returns false.
        val lock = CountDownLatch(instanceList.size)
        instanceList.values.forEach {
            it.repository.submitTask(SdkTask("CORE_BACKGROUND_DATA_SYNC", true) {
                try {
                    Logger.global.log { "Core_ReportsManager syncDataForAllInstances() : Triggering sync for instance: ${it.instanceMeta.instanceId}" }
                    // Any single successful instance makes the overall result true, and later
                    // failures don't reset it.
                    if (SdkManager.getDataManager(it).syncData(context, shouldAuthenticateRequest, triggerPoint)) result = true
                    CrashSyncHandler.getInstance(context, it).syncPendingCrashLogsAsync()
                } finally {
                    // Counted down after crash logs are queued as well, or when the task throws,
                    // so await covers each instance's whole task.
                    lock.countDown()
                }
            })
        }
        // Blocks the caller until every submitted task has counted down.
        lock.await()
        return result
    }


    internal fun batchDataForAllInstances(context: Context, instances: Map<String, SdkInstance>) {
        instances.values.forEach { instance ->
            instance.repository.submitTask(
                    SdkTask("BATCH_DATA", true) {
                        // Each instance batches on its own task queue with the periodic-flush
                        // trigger point; nothing waits for completion.
                        SdkManager.getDataManager(instance).batchData(context, SyncTriggerPoint.APP_FOREGROUND_PERIODIC_FLUSH)
                    }
            )
        }
    }

    internal fun onAppClose(context: Context) {
        try {
            Logger.global.log { "Core_ReportsManager onAppClose() : " }
            // shutdownNow also interrupts a flush that is already running; the next onAppOpen
            // builds a fresh executor because a shut-down one is not reused.
            shutDownPeriodicFlush()
            syncHandler.onAppClose(context)
        } catch (e: Throwable) {
            Logger.global.log(LogLevel.ERROR, e) { "Core_ReportsManager onAppClose() : " }
        }
    }

    internal fun onAppOpen(context: Context) {
        Logger.global.log { "Core_ReportsManager onAppOpen() : " }
        schedulePeriodicFlush(context)
        // Enqueues the fallback job with a 1200-second delay; as unique work with REPLACE, it
        // supersedes any pending job of the same type.
        syncHandler.scheduleAppCloseSync(context, "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC")
    }

    internal fun scheduleTypedSync(context: Context, syncType: String) {
        syncHandler.scheduleBackgroundSyncIfRequired(context, syncType)
    }

    internal fun scheduleRetry(context: Context, attemptCount: Int) {
        Logger.global.log { "Core_ReportsManager scheduleRetry() : Will schedule retry if required." }
        var count = attemptCount
        var delay: Long = -1
        // For example, an attemptCount of -1 becomes count 1 with a delay drawn between 60 and 180
        // seconds, 1 becomes count 2 with 180 to 300 seconds, and 2 becomes 3 and is dropped
        // below.
        count = if (attemptCount == -1) 1 else attemptCount + 1
        when (attemptCount) {
            1 -> {
                val upper = 300
                val lower = 180
                delay = DeviceUtils.randomInRange(lower, upper).toLong()
            }
            -1 -> {
                val upper = 180
                val lower = 60
                delay = DeviceUtils.randomInRange(lower, upper).toLong()
            }
        }
        // At most two retry attempts are ever enqueued.
        if (count > 2) {
            Logger.global.log { "Core_ReportsManager scheduleRetry() : will not schedule retry, count exhausted." }
            return
        }

        // The next attempt number travels in the work input under ATTEMPT_COUNT, and REPLACE means
        // a newer retry supersedes a pending one.
        val syncMeta = SyncMeta(delay = delay,
                syncType = "SYNC_TYPE_BACKGROUND_SYNC_RETRY",
                triggerPoint = SyncTriggerPoint.BACKGROUND_SYNC_RETRY,
                extras = mapOf("ATTEMPT_COUNT" to count))
        syncHandler.enqueueSyncWork(context, syncMeta)
    }

    /**
     * API to handle additional sync process during app startup.
     */
    internal fun schedulePeriodicFlush(context: Context) {
        try {
            Logger.global.log { "Core_ReportsManager schedulePeriodicFlushIfRequired() : " }
            // Nothing is scheduled when the current instances don't call for a periodic flush.
            if (!SdkUtils.isPeriodicFlushRequired(SdkInstanceManager.getAllInstances())) {
                return
            }

            // Errors are caught inside the runnable because an uncaught one would cancel all later
            // runs of a fixed-delay schedule.
            val sync = Runnable {
                try {
                    Logger.global.log { "Core_ReportsManager schedulePeriodicFlushIfRequired() : Will sync data." }
                    // Instances are re-read on each run, so ones added after scheduling are
                    // flushed too.
                    batchDataForAllInstances(context, SdkInstanceManager.getAllInstances())
                } catch (throwable: Throwable) {
                    Logger.global.log(LogLevel.ERROR, throwable) {
                        "Core_ReportsManager schedulePeriodicFlushIfRequired() : "
                    }
                }
            }
            val periodicFlushTime = SdkUtils.getPeriodicFlushInterval(SdkInstanceManager.getAllInstances())
            Logger.global.log { "Core_ReportsManager schedulePeriodicFlushIfRequired() : Scheduling sync, time: $periodicFlushTime" }
            if (scheduledExecutor.isNullOrShutdown()) {
                val threadFactory: ThreadFactory = createThreadFactory("Core-DataSync")
                // The subject is the constant SCHEDULED_POOL, so only the scheduled-pool branch
                // runs, which is what lets the cast below succeed.
                val executor: ExecutorService = when (ExecutorType.SCHEDULED_POOL) {
                    ExecutorType.UNRESTRICTED_POOL_SIZE -> Executors.newCachedThreadPool(threadFactory)
                    ExecutorType.RESTRICTED_POOL_SIZE -> Executors.newFixedThreadPool(1, threadFactory)
                    ExecutorType.SCHEDULED_POOL -> Executors.newScheduledThreadPool(1, threadFactory)
                }
                scheduledExecutor = executor as ScheduledExecutorService
            }
            // The first run waits one full interval, and each later run starts that many seconds
            // after the previous one finishes.
            scheduledExecutor?.scheduleWithFixedDelay(sync, periodicFlushTime, periodicFlushTime, TimeUnit.SECONDS)
        } catch (e: Throwable) {
            Logger.global.log(LogLevel.ERROR, e) { "Core_ReportsManager schedulePeriodicFlushIfRequired() : " }
        }
    }

    /**
     * Treats a never-created executor and a shut-down one the same way, so both lead to a new one
     * being built.
     */
    private fun ExecutorService?.isNullOrShutdown(): Boolean {
        return this == null || isShutdown
    }

    /**
     * Api to remove the periodic flush.
     */
    internal fun shutDownPeriodicFlush() {
        Logger.global.log { "Core_ReportsManager shutDownPeriodicFlush() : " }
        if (scheduledExecutor.isNullOrShutdown().not()) {
            Logger.global.log { "Core_ReportsManager shutDownPeriodicFlush() : Shutting down scheduler." }
            scheduledExecutor?.shutdownNow()
        }
    }

}
