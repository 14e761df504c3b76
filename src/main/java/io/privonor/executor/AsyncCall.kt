package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.atomic.AtomicBoolean

/**
 * AsyncCall
 *
 * This class provides a non-blocking, callback-based API for asynchronous operations.
 * A task can be registered with success, failure, and timeout callbacks and will be
 * dispatched according to the configured thread pools.
 *
 * ⚠️ Error handling:
 * The `onFailure` callback is only triggered if the registered task calls
 * its provided `onFailure` lambda with an exception. If the task throws
 * an exception internally without reporting it via `onFailure`, it is
 * considered "unhandled" — such failures are not propagated to the
 * `onFailure` callback and are left to the executor's error handler.
 *
 *
 * Example usage:
 * ```
 * // Example suspend function that simulates an API call with a Worker.
 * suspend fun fetchDataWithWorker() = coroutineScope {
 * // 1. Launch the Async call.
 * // This function returns immediately, executing on the IO thread pool.
 * val result = scope.awaitCallbackWithTimeout<String>(15.seconds)
 * .onFailure{ handleError(it) }               // If worker fails
 * .onSuccess{ handleSuccess(it) }             // If worker succeeds
 * .onTimeout{ handleTimeout() }               // If no response or timeout
 * .dispatchOn(scope.ui)                       // return to main thread
 * .runOn(scope.io)                            // apiCall executes in the io Executor
 * .register{ success, failure ->
 * apiCall(success, failure)
 * }
 *
 * // 5. Cancel if not completed
 * result.cancel()
 * }
 *
 * fun apiCall(onSuccess: (String) -> Unit, onFailure: (Exception) -> Unit) {
 *   val task = Timer()
 *   task.schedule(
 *      object : TimerTask() {
 *          override fun run() {
 *                onSuccess("Data")
 *              }
 *          }, 1000L
 *    )
 * }
 * ```
 *
 * PS: Don't forget to call cancel() to stop the async callback mechanism if the request didn't
 * deliver a result.
 *
 * @param R The type of the result value returned on success.
 * @param scope The [JoExecutorScope] instance determining execution contexts.
 */

internal class AsyncCall<R>(
    private val scope: JoExecutorScope,
    private val timeout: Time
) {
    /**
     * The success and timeout callbacks are read when a result arrives. Setting them after
     * register still takes effect until then.
     */
    internal var onFailureCallback: ((Exception) -> Unit)? = null
    private var onSuccessCallback: ((R) -> Unit)? = null
    private var onTimeoutCallback: (() -> Unit)? = null
    /**
     * By default, callbacks go to scope.cpu and the worker to scope.io.
     */
    private var cpuExecutor: JoExecutor = scope.cpu
    private var ioExecutor: JoExecutor = scope.io

    /** Sets a custom CPU executor for callback dispatch. */
    fun dispatchOn(executor: JoExecutor) = apply { this.cpuExecutor = executor }

    /** Sets an IO executor for running the worker task. */
    fun runOn(executor: JoExecutor) = apply { this.ioExecutor = executor }

    /** Registers a success callback. */
    fun onSuccess(cb: (R) -> Unit) = apply { onSuccessCallback = cb }

    /** Registers a failure callback. */
    fun onFailure(cb: (Exception) -> Unit) = apply { onFailureCallback = cb }

    /** Registers a timeout callback (dispatched on the callback dispatch executor). */
    fun onTimeout(cb: () -> Unit) = apply { onTimeoutCallback = cb }

    /**
     * Registers and executes a worker task.
     *
     * @param register Task that receives typed success/failure callbacks.
     * @return [Cancellable] to cancel the call and timeout.
     */
    fun register(register: (onSuccess: (R) -> Unit,
                            onFailure: (Exception) -> Unit) -> Unit): Cancellable {
        // Whichever of success, failure, timeout or cancel flips this flag first wins and the rest
        // do nothing, so at most one callback runs.
        val isCompleted = AtomicBoolean(false)

        var dispatchTimeout = Runnable {
            if (isCompleted.compareAndSet(false, true)) {
                cpuExecutor.invoke {
                    onTimeoutCallback?.invoke()
                }
            }
        }

        // The timer always runs on scope.cpu, even if dispatchOn changed the callback executor. It
        // is not cancelled on completion; when it fires it finds the flag set and does nothing.
        scope.cpu.schedule(timeout) { dispatchTimeout.run() }

        val dispatchSuccess: (R) -> Unit = { result ->
            if (isCompleted.compareAndSet(false, true)) {
                val callback = onSuccessCallback
                cpuExecutor.invoke {
                    callback?.invoke(result)
                }
            }
        }

        val dispatchFailure: (Exception) -> Unit = { e ->
            if (isCompleted.compareAndSet(false, true)) {
                val callback = onFailureCallback
                cpuExecutor.invoke {
                    callback?.invoke(e)
                }
            }
        }

        // A worker that throws instead of calling dispatchFailure leaves the flag unset, so the
        // timeout callback fires later.
        ioExecutor.invoke {
            register(dispatchSuccess, dispatchFailure)
        }

        // Cancellation / timeout marker if nothing pending anymore
        return object : Cancellable {
            /**
             * Cancelling before completion runs the timeout callback, since there is no separate
             * cancel one. After completion it does nothing. The worker itself is not stopped.
             */
            override fun cancel() {
                if (isCompleted.compareAndSet(false, true)) {
                    val callback = onTimeoutCallback
                    cpuExecutor.invoke {
                        callback?.invoke()
                    }
                }
            }
        }
    }
}
