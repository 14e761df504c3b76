/*
 * Matches the executor's three-argument handler shape and logs each failure at info level, with
 * the executor type and thread name as data and the throwable attached.
 */
package io.privonor.core.net

import io.privonor.executor.JoExecutor

/**
 * Logs uncaught exceptions raised in executor scopes.
 */
internal object ExecutorExceptionLogger : (JoExecutor.Type, String, Throwable) -> Unit {



    override fun invoke(type: JoExecutor.Type, threadName: String, error: Throwable) {
        LoggerHolder.logger.value.info("Uncaught exception in executor scope")
            .withData("Type" to type,"Name" to threadName)
            .withError(error)
            .log()
    }
}
