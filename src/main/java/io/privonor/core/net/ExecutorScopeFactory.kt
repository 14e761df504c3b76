package io.privonor.core.net

import io.privonor.executor.JoExecutorScope

/** Builds the SDK's executor scope; a task's failure is logged with its pool and label. */
internal object ExecutorScopeFactory {
    val create: () -> JoExecutorScope = {
        JoExecutorScope.create("privonor") { type, label, throwable ->
            LoggerHolder.logger.error("Task failed on $type ($label)")
                .withTag(LogTags.core)
                .withError(throwable)
                .log()
        }
    }
}
