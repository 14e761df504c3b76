package io.privonor.executor

import io.privonor.executor.NamedThreadFactory.Companion.newThreadFactory
import io.privonor.utils.Time
import io.privonor.utils.isMainThread
import java.io.InterruptedIOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.max

internal class JoExecutorScope private constructor(
    val cpu : JoExecutor,
    val io : JoExecutor,
    val ui : JoExecutor
) {
    fun cpu(task: () -> Unit) {
        cpu.execute { task() }
    }
    fun io(task: () -> Unit) {
        io.execute { task() }
    }
    fun ui(task: () -> Unit) {
        ui.execute { task() }
    }

    fun cpu(delay: Time, task: () -> Unit) {
       cpu.schedule(delay, task)
    }
    fun io(delay: Time, task: () -> Unit) {
        io.schedule(delay, task)
    }
    fun ui(delay: Time, task: () -> Unit) {
        ui.schedule(delay, task)
    }

    fun shutdown() {
        cpu.shutdown()
        io.shutdown()
        ui.shutdown()
    }

    /**
     * Executes an IO [task] with a timeout, cancelling it if cancellation is enabled.
     *
     * @param timeout Timeout as [Time] after which the operation is cancelled and [onTimeout] is called.
     * @param cancelOnTimeout `true` to run [task] in its cancellable form and cancel it on timeout
     * @param onTimeout Callback invoked on timeout inside the [cpu] executor; `null` disables timeout callbacks.
     * @param task The IO task to execute.
     *
     * Note, onTimeout is used within the CPU Executor
     * The Worker Io executor however is doing the work
     */

    fun ioWithTimeout(
        timeout: Time,
        cancelOnTimeout: Boolean = false,
        onTimeout: (() -> Unit)? = null,
        task: () -> Unit
    ) {
        // The cancellable wrapper is built on every call but run only when cancelOnTimeout is set.
        val cancellableAction = CancellableTask(task)
        val runAction = if (cancelOnTimeout) cancellableAction else task
        // The task is submitted before the timer is scheduled, so the timeout counts from
        // submission, not from when a thread picks the task up.
        val future = io.submit(Runnable { runAction() })
        // The timer runs on the cpu executor and is given the future, so it can act on the IO task
        // when time runs out.
        cpu.schedule(timeout, LoggerExtensionsKt(future, cancelOnTimeout, onTimeout))
    }


    /**
     * Executes an IO [task] with a timeout, cancelling it if cancellation is enabled.
     *
     * @param timeout Timeout as [Time] after which the operation fails with a [TimeoutException].
     * @param cancelOnTimeout `true` to cancel the running [io] task on timeout
     * @param task The IO task to execute.
     * @return [Result] with the task's result or failure exception.
     *
     * Note, this is achieved through blocking the callers thread, never use this on main/UI thread
     */

    fun <R> ioWithTimeoutBlocking(
        timeout: Time,
        cancelOnTimeout: Boolean = true,
        task: () -> R
    ): Result<R> {
        // future.get below blocks the caller for up to the timeout, so calls from the main thread
        // are refused outright.
        if (isMainThread()) {
            throw IllegalStateException("ioWithTimeoutBlocking must not be called from the UI thread")
        }

        val callable: Callable<R> = if (cancelOnTimeout) {
            Callable {
                // Interrupts from cancel(true) become a CancellationException with the interrupt
                // flag restored, so the pool thread stays marked as interrupted.
                try {
                    task()
                } catch (ie: InterruptedException) {
                    Thread.currentThread().interrupt()
                    throw CancellationException("Interrupted").apply { initCause(ie) }
                } catch (ie: InterruptedIOException) {
                    Thread.currentThread().interrupt()
                    throw CancellationException("Interrupted I/O").apply { initCause(ie) }
                }
            }
        } else {
            Callable { task() }
        }

        val future = try {
            // A pool that rejects work, for example after shutdown, yields a failure instead of
            // throwing.
            io.submit(callable)
        } catch (e: RejectedExecutionException) {
            return Result.failure(e)
        }

        return try {
            // Example: a 2-second Time waits at most 2000 ms.
            Result.success(future.get(timeout.toMillis(), TimeUnit.MILLISECONDS))
        } catch (e: TimeoutException) {
            // A timed-out task keeps running unless cancelOnTimeout is set.
            if (cancelOnTimeout) future.cancel(true)
            Result.failure(e)
        } catch (e: CancellationException) {
            Result.failure(e)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            Result.failure(e)
        } catch (e: ExecutionException) {
            // The task's own exception is returned, not the ExecutionException wrapper.
            Result.failure(e.cause ?: e)
        }
    }


    companion object {

        /**
         * The default IO pool size is the processor count, with a floor of 2. Example: 1 core
         * gives 2 threads, 8 cores give 8.
         */
        fun create(
            name: String,
            ioThreadsCount: Int = max(2, Runtime.getRuntime().availableProcessors()),
            onError: (JoExecutor.Type, String, Throwable) -> Unit
        ): JoExecutorScope {
            val cpuFactory = newThreadFactory("$name-cpu")
            val ioFactory  = newThreadFactory("$name-io")
            val uiTag      = "$name-ui"

            // With a single cpu thread, callbacks and timers on it run one at a time, in order.
            val cpu = JoExecutor(JoExecutor.Type.Cpu, 1, onError).apply { threadFactory = cpuFactory }
            val io  = JoExecutor(JoExecutor.Type.Io, ioThreadsCount, onError).apply { threadFactory = ioFactory }
            // UI failures are wrapped in PrivonorException and reported under the "-ui" name.
            val ui  = MainThreadExecutor(ThreadNamedErrorHandler({ _, _, throwable ->
                onError(JoExecutor.Type.Ui, uiTag, PrivonorException("runnable failed", throwable))
            }, uiTag))
            return JoExecutorScope(cpu, io, ui)
        }
    }
}
