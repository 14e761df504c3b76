/*
 * Runs a filtered log upload and reschedules itself after RETRY_INTERVAL. Because scheduledTime
 * acts as a token, a task whose scheduledAt no longer matches returns at once.
 */
package io.privonor.foundation

import io.privonor.utils.Time
import io.privonor.utils.now

internal class LogUploadRetryTask(
    private val uploader: LogUploader,
    private val scheduledAt: Time,
) : () -> Unit {
    override fun invoke() {
        if (uploader.scheduledTime != scheduledAt) return
        uploader.scheduledTime = null
        uploader.uploadLogs(sendAll = false)
        val next = now()
        uploader.scheduledTime = next
        uploader.executorScope.io(LogUploader.RETRY_INTERVAL, LogUploadRetryTask(uploader, next))
    }
}
