package app.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.core.sdk.SdkInstanceManager
import app.core.task.SdkTask
import app.logger.LogLevel
import app.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import app.sync.model.SyncMeta
import app.utils.SdkUtils
import com.moengage.core.internal.data.reports.work.DataSyncWorker
import java.util.concurrent.TimeUnit

internal class SyncHandler {

    private val tag = "Core_SyncHandler"

    /**
     * Serialises onAppClose so concurrent close events don't interleave their scheduling.
     */
    private val lock = Any()

    /**
     * Method called when app is pushed in background
     */
    fun onAppClose(context: Context) {
        synchronized(lock) {
            Logger.global.log { "$tag onAppClose() : " }
            // With instant sync, each instance batches and sends right away on its background
            // task; otherwise a delayed worker is queued.
            if (SdkUtils.isInstantSyncRequired(SdkInstanceManager.getAllInstances())) {
                scheduleAppCloseSyncForAllInstances(context)
            } else {
                scheduleAppCloseSync(context, "SYNC_TYPE_APP_BACKGROUND_SYNC")
            }
            // will only schedule periodic sync if sync is enabled
            scheduleBackgroundSyncIfRequired(context, "SYNC_TYPE_PERIODIC_BACKGROUND_SYNC")
        }
    }

    /**
     * If instant sync is required for the instances then perform the sync for all the instances.
     * It will perform the data sync on the background thread.
     */
    private fun scheduleAppCloseSyncForAllInstances(context: Context) {
        Logger.global.log { "$tag instantAppCloseDataSync() : syncing data instantly, scheduling app close sync not required" }
        SdkInstanceManager.getAllInstances().forEach {
            it.value.repository.submitBackgroundTask(
                    SdkTask("TAG_APP_CLOSE_SYNC", true) {
                        appBackgroundSync(context, it.value)
                    }
            )
        }
    }

    /**
     * Batches and syncs the data of the given instance when the app goes to background.
     *
     * @param context the context
     * @param sdkInstance the instance
     */
    private fun appBackgroundSync(context: Context, sdkInstance: SdkInstance) {
        // USE application-context because use of context of activity-context can cause memory leaks
        ReportsManager.batchAndSyncData(context.applicationContext, sdkInstance, SyncTriggerPoint.APP_BACKGROUND)
    }

    /**
     * Handles scheduling of app close sync
     *
     * @param context the application context
     * @param syncType only "SYNC_TYPE_APP_BACKGROUND_SYNC" and "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC" are scheduled
     */
    fun scheduleAppCloseSync(context: Context, syncType: String) {
        Logger.global.log { "$tag scheduleAppCloseSync() : Sync Type - $syncType" }

        // Delays are in seconds, so 1200 is 20 minutes. Any other sync type yields null and
        // nothing is scheduled.
        val syncInterval = when (syncType) {
            "SYNC_TYPE_APP_BACKGROUND_SYNC" -> SdkUtils.getBackgroundSyncDelay(SdkInstanceManager.getAllInstances())
            "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC" -> 1200L
            else -> null
        }

        val triggerPoint = when (syncType) {
            "SYNC_TYPE_APP_BACKGROUND_SYNC" -> SyncTriggerPoint.APP_BACKGROUND
            "SYNC_TYPE_APP_BACKGROUND_FALLBACK_SYNC" -> SyncTriggerPoint.APP_BACKGROUND_FALLBACK
            else -> null
        }
        // Both values are null together for unknown types, so only the two listed types ever
        // enqueue work.
        syncInterval?.let { interval ->
            triggerPoint?.let { point ->
                enqueueSyncWork(context, SyncMeta(delay = interval, syncType = syncType, triggerPoint = point))
            }
        }
    }

    /**
     * Sets up sync work for background.
     *
     * @param context the application context
     * @param syncInterval interval (in seconds) after which sync process will be triggered.
     * @param syncType type of the sync to be scheduled.
     */
    private fun schedulePeriodicSync(context: Context, syncInterval: Long, syncType: String) {
        Logger.global.log { "$tag scheduleBackgroundSync() : Scheduling background sync, type: $syncType" }

        enqueueSyncWork(context, SyncMeta(delay = syncInterval, syncType = syncType,
                triggerPoint = SyncTriggerPoint.APP_BACKGROUND_PERIODIC_FLUSH))

    }

    fun scheduleBackgroundSyncIfRequired(context: Context, syncType: String) {
        Logger.global.log { "$tag scheduleBackgroundSyncIfRequired() : SyncType: $syncType" }

        // Nothing is queued when periodic sync is off for the instances.
        if (SdkUtils.isPeriodicSyncEnabled(SdkInstanceManager.getAllInstances())) {
            val interval = SdkUtils.getPeriodicSyncInterval(SdkInstanceManager.getAllInstances(), syncType)
            //schedule sync work
            schedulePeriodicSync(context, interval, syncType)
        }

    }

    /**
     * This is the API to schedule the data send work in background thread.
     * @param context The application context.
     * @param syncMeta The data object containing sync information required to schedule sync.
     */
    fun enqueueSyncWork(context: Context, syncMeta: SyncMeta) {
        try {
            Logger.global.log { "$tag scheduleDataSending() : Sync Meta $syncMeta" }

            val builder = Data.Builder()
                    .putString("sync_type", syncMeta.syncType)
                    .putString("trigger_point", syncMeta.triggerPoint.name)

            // Extras such as ATTEMPT_COUNT travel with the request so the worker can read them.
            // Data accepts only primitive, String and array values.
            if (syncMeta.extras.isNotEmpty()) {
                builder.putAll(syncMeta.extras)
            }

            val inputData = builder.build()

            val request = OneTimeWorkRequest.Builder(DataSyncWorker::class.java)
                    .addTag(syncMeta.syncType)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .setInitialDelay(syncMeta.delay, TimeUnit.SECONDS)
                    .setInputData(inputData).build()
            // Unique work keyed by sync type with REPLACE: a new request cancels a pending one of
            // the same type, so only the latest delay counts and repeated calls never stack.
            WorkManager.getInstance(context).enqueueUniqueWork(syncMeta.syncType, ExistingWorkPolicy.REPLACE, request)

        } catch (e: Throwable) {
            // Failures are logged and swallowed, so callers get no signal that nothing was
            // enqueued.
            Logger.global.log(LogLevel.ERROR, e) { "$tag scheduleDataSending() : " }
        }
    }
}
