package io.privonor.executor

import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

/** Something whose pending work can be called off. */
interface Cancellable {
    fun cancel()
}

/** Runs [task] unless it was cancelled before it started. */
internal class CancellableTask(private val task: () -> Unit) : () -> Unit, Cancellable {
    private val cancelled = AtomicBoolean(false)

    override fun invoke() {
        if (!cancelled.get()) task()
    }

    override fun cancel() {
        cancelled.set(true)
    }
}

/**
 * The timeout step of [JoExecutorScope.ioWithTimeout]: when the task has not finished by then, it
 * is cancelled if asked and [onTimeout] runs.
 */
internal class LoggerExtensionsKt(
    private val future: Future<*>,
    private val cancelOnTimeout: Boolean,
    private val onTimeout: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        if (future.isDone) return
        if (cancelOnTimeout) future.cancel(true)
        onTimeout?.invoke()
    }
}

/** A failure inside the SDK's own machinery. */
class PrivonorException(message: String?, cause: Throwable? = null) : Exception(message, cause)
