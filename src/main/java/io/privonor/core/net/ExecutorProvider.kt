package io.privonor.core.net

import io.privonor.executor.JoExecutor
import io.privonor.executor.JoExecutorScope

/**
 * Provides a shared executor scope for library-wide background operations
 *
 * The executor scope is created on-demand when first accessed via runOnIo() or getIoExecutor().
 *
 * Access is thread-safe via Kotlin's lazy delegation.
 */
internal object ExecutorProvider {

    /**
     * Created on the first read of value; both helpers below force that creation.
     */
    val executorScope: Lazy<JoExecutorScope> = lazy(ExecutorScopeFactory.create)

    fun getIoExecutor(): JoExecutor = executorScope.value.io

    fun runOnIo(task: () -> Unit) {
        executorScope.value.io(task)
    }
}
