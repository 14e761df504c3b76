/*
 * Reports a failed log batch as a warning when both config and logger exist, then always calls
 * onDone so the send cycle still finishes.
 */
package io.privonor.foundation

internal class LogBatchFailureHandler(
    private val storage: LogUploader,
    private val onDone: LogSendCompletion
) : (FailureResult) -> Unit {
    override fun invoke(networkException: FailureResult) {
        val logConfig = storage.logConfig
        val logger = logConfig?.logger
        if (logConfig != null && logger != null) {
            logger.warn("Failed to batch logs for sending.").withTag(logConfig.logTag).withError(networkException).log()
        }
        onDone()
    }
}
