package crash

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.core.sdk.SdkManager
import app.json.DateTimeUtils
import app.json.DeviceInfo
import app.json.DeviceUtils
import com.moengage.core.internal.model.SdkInstance
import json.JsonBuilder
import json.JsonUtils
import tasks.SdkTask
import transport.CrashEntry
import transport.CrashPayload
import transport.MetaField

// Synchronization strategy:
//
// • Pending crash entries are read from local storage in batches of at most 30
//   and transformed into upload payloads.
// • For each batch:
//     → Upload it → verify successful upload
//     → Mark the batch as synced and delete it from local storage
// • Continue processing until no entries remain; a failed upload stops the sync.
internal class CrashSyncHandler(
   private val context: Context,
   private val sdkInstance: SdkInstance
) {
    private val tag = "Core_CrashSyncHandler"

    companion object {
        /**
         * Handlers are cached by instance ID, giving one handler per SDK instance.
         */
        private val instances = mutableMapOf<String, CrashSyncHandler>()

        /**
         * Returns a singleton CrashSyncHandler instance for the given SDK instance.
         * Ensures thread-safe creation and caching by SDK instance ID.
         */
        fun getInstance(context: Context, sdkInstance: SdkInstance): CrashSyncHandler {
            // The lookup runs inside the lock, which stops two threads
            // both creating a handler for the same ID.
            return synchronized(instances) {
                instances[sdkInstance.instanceMeta.instanceId] ?: CrashSyncHandler(
                    context, sdkInstance
                ).apply { instances[sdkInstance.instanceMeta.instanceId] = this }
            }
        }
    }

    /**
     * Synchronous, best-effort flush of previously persisted crash logs.
     */
    @WorkerThread
    internal fun syncPendingCrashLogs2() {
        try {
            sdkInstance.logger.log { "$tag syncPendingCrashLogs(): " }

            // The lock keeps two syncs on one handler from reading and uploading the same batch,
            // since entries are deleted only after upload.
            synchronized(this) {
                // The setting is read on every call, so a config change applies to the next sync.
                if (!sdkInstance.config.crashTrackerConfig.isEnabled) {
                    sdkInstance.logger.log { "$tag syncPendingCrashLogs(): Crash tracker not enabled" }
                    return
                }

                val storage = SdkManager.getStorage(context, sdkInstance)

                // The loop ends only when storage is empty or an upload fails. Deleting each
                // uploaded batch is what guarantees progress.
                while (true) {
                    val batch = storage.getCrashBatch(30)

                    if (batch.isEmpty()) {
                        sdkInstance.logger.log { "$tag syncPendingCrashLogs(): no remaining crashes to sync" }
                        break
                    }

                    // Convert storage type -> transport type
                    val syncModels = batch.map { item ->
                        CrashEntry(
                            type = "crash",
                            timestamp = DateTimeUtils.getCurrentTimeMillis().toString(),
                            data = CrashPayload(
                                appId = "",
                                meta = buildCrashMetadata(
                                    crashId = item.crashId,
                                    crashTime = item.crashTime.toString()
                                ),
                                exceptionData = item.data
                            )
                        )
                    }

                    val success = storage.uploadCrashLogs(syncModels)

                    // Stopping here leaves the failed batch and all later entries in storage for
                    // the next sync.
                    if (!success) {
                        sdkInstance.logger.log { "$tag syncPendingCrashLogs(): failed to sync log" }
                        return
                    }

                    // Mark the batch as synced, then delete it
                    storage.markAsSynced(batch)
                    storage.deleteCrashLogs(batch)
                }
            }

        } catch (e: Throwable) {
            // Every Throwable is swallowed, so a failed sync never reaches the caller.
            sdkInstance.logger.log(1, e) { "$tag syncPendingCrashLogs(): " }
        }
    }

    private fun runAsyncSync() {
        syncPendingCrashLogs2()
    }

    /**
     * Schedules an asynchronous synchronization of crash logs.
     *
     * It enqueues a high-priority task that uploads the previously saved crash data
     * and then clears it from local storage on success.
     */
    internal fun syncPendingCrashLogsAsync2() {
        try {
            sdkInstance.logger.log { "$tag syncPendingCrashLogsAsync(): " }
            // The task runs on the repository's executor. Only a failure to enqueue is caught
            // here.
            sdkInstance.repository.execute(
                SdkTask(
                    tag = "TAG_SYNC_CRASH_LOG",
                    isHighPriority = true,
                ) { runAsyncSync() }
            )
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag syncPendingCrashLogsAsync(): " }
        }
    }

    /* builds the meta field to extract crash meta info*/
    @VisibleForTesting
    internal fun buildCrashMetadata(crashId: String, crashTime: String): List<MetaField> {
        val metaObj = JsonBuilder()

        JsonUtils.put(metaObj, "crashId", crashId)
        JsonUtils.put(metaObj, "crashTime", crashTime)

        JsonUtils.put(metaObj, "manufacturer", DeviceInfo.manufacturer)
        JsonUtils.put(metaObj, "model", DeviceInfo.model)
        JsonUtils.put(metaObj, "appState", DeviceUtils.appState)

        val metaJson = metaObj.build().toString()

        // All metadata goes out as one JSON string under the single field "meta".
        return listOf(MetaField(name = "meta", value = metaJson))
    }
}
