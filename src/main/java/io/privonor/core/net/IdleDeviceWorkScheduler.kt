/*
 * Controls the SDK's background WorkManager jobs, and only from the main process. One method
 * enqueues a one-off idle-device job, one cancels the SDK's known jobs by unique name and by tag,
 * and one prunes finished work when storage is low. Each method checks the process first and
 * returns early anywhere else. Each wraps its WorkManager calls in a try block, so failures,
 * including a null context or policy hitting a !!, are logged under a tag instead of thrown.
 */
package io.privonor.core.net

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.privonor.logger.LogTag
import io.privonor.sdk.internal.IdleDeviceWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules, cancels and prunes the SDK's WorkManager tasks.
 */
internal object IdleDeviceWorkScheduler {
    internal val logTag: LogTag = LogTags.workManager

    /**
     * Schedule a WorkManager task that handles partner app removal detection.
     */
    fun enqueueIdleDeviceWorker(context: Context?, existingWorkPolicy: ExistingWorkPolicy?) {
        // Calls from any other process are logged at debug level and dropped, so nothing is
        // scheduled there.
        if (!MainProcessChecker.isMainProcess()) {
            joeLogger.debug("WorkManager can only be triggered on main process")
                .withTag(logTag)
                .log()
            return
        }

        try {
            // The job waits one minute before its first run, and on retry the delay grows linearly
            // from 30 seconds (30, 60, 90 s and so on).
            val uploadWorkRequest =
                OneTimeWorkRequest.Builder(IdleDeviceWorker::class.java)
                    .setInitialDelay(1, TimeUnit.MINUTES)
                    .addTag("IdleDeviceWorker")
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
                    .build()

            // The job goes under the unique name "IdleDeviceWorker", so the given policy decides
            // what happens to a job of that name that is already queued; a null context or policy
            // throws here and is logged by the catch below.
            WorkManager.getInstance(context!!).enqueueUniqueWork(
                "IdleDeviceWorker",
                existingWorkPolicy!!,
                uploadWorkRequest
            )
        } catch (e: Exception) {
            logWithError(joeLogger.error("Unable to startIdleDeviceWorker"), arrayOf(logTag), e)
        }
    }

    /**
     * Cancel all pending WorkManager tasks such as [IdleDeviceWorker], TriggerWorker, and ReadUploadWorker.
     *
     * This function cancels both unique work (by name) and tagged work.
     */
    fun cancelWorkTasks(context: Context?) {
        // A null context returns silently, without the process check or any log.
        if (context == null) {
            return
        }

        if (!MainProcessChecker.isMainProcess()) {
            joeLogger.info("WorkManager can only be cancelled on main process")
                .withTag(LogTags.workCancellation)
                .log()
            return
        }

        try {
            // The same names are cancelled both as unique work and as tags, so jobs reached either
            // way are stopped.
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork("IdleDeviceWorker")
            workManager.cancelUniqueWork("RUN_TRIGGER")
            workManager.cancelAllWorkByTag("IdleDeviceWorker")
            workManager.cancelAllWorkByTag("TriggerWorker")
            workManager.cancelAllWorkByTag("ReadUploadWorker")
            joeLogger.info("WorkManager tasks cancelled")
                .withTag(LogTags.workCancellation)
                .log()
        } catch (e: Exception) {
            logWithError(
                joeLogger.error("Unable to cancel WorkManager tasks"),
                arrayOf(LogTags.workCancellation),
                e
            )
        }
    }

    /**
     * Prunes finished work when the available storage is unknown or below 500 MB.
     */
    fun pruneWorkDatabase(context: Context?) {
        if (!MainProcessChecker.isMainProcess()) {
            joeLogger.debug("WorkManager can only be triggered on main process")
                .withTag(logTag)
                .log()
            return
        }

        try {
            val dataAvailableBytes = DeviceInfoCollector.getDataAvailableBytes()
            // 524,288,000 bytes is 500 × 1024 × 1024, the 500 MB threshold, and an unknown (null)
            // reading also prunes; for example, 400 MB free prunes and 600 MB free skips, but the
            // trace log below is written either way.
            if (dataAvailableBytes == null || dataAvailableBytes < 524288000L) {
                WorkManager.getInstance(context!!).pruneWork()
            }
            joeLogger.trace("WorkManager clean-up done")
                .withTag(logTag)
                .log()
        } catch (e: Exception) {
            logWithError(joeLogger.error("Unable to clean up"), arrayOf(logTag), e)
        }
    }
}
