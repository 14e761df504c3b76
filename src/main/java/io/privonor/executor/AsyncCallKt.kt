@file:JvmName("AsyncCallKt")

package io.privonor.executor

import io.privonor.utils.Time

/**
 * Creates an [AsyncCall] with a timeout using the given [JoExecutorScope].
 *
 * This helper method wraps a value in an [AsyncCall] to provide
 * non-blocking asynchronous operations with callbacks
 * (`onSuccess`, `onFailure`, `onTimeout`).
 *
 * ### Usage Example:
 * ```kotlin
 * // Example suspend function that simulates an API call with a Worker.
 * suspend fun fetchDataWithWorker() = coroutineScope {
 *     // 1. Launch the Async call.
 *     // This function returns immediately, executing on the IO thread pool.
 *     val worker = scope.awaitCallbackWithTimeout<String>(15.seconds)
 *         .onSuccess { data -> handleSuccess(data) }           // If worker fetches
 *         .onFailure { error -> handleError(error) }           // If worker fails
 *         .onTimeout { handleTimeout() }                       // If no response or timeout
 *         .dispatchOn(scope.ui)                                // return to the main thread
 *         .runOn(scope.io)                                     // apiCall executes in the io Executor
 *         .register{ success, failure ->
 *             apiCall(success, failure)
 *           }
 *
 *     // 5. Cancel if needed
 *     worker.cancel()
 * }
 *
 * fun apiCall(onSuccess: (String) -> Unit, onFailure: (Exception) -> Unit) {
 *      // Simulated long-running task (replace with actual API logic)
 *      val isSuccess = true   // Fake value to mimic API response
 *      if (isSuccess) {
 *        onSuccess("Data")
 *      } else {
 *        onFailure(IllegalStateException())
 *      }
 * }
 * ```
 *
 * PS: Don't forget to call cancel() to stop the async callback mechanism
 *     if the request didn't deliver a result.
 *
 * @receiver [JoExecutorScope] that defines the executors for callback dispatch (`cpu`) and worker execution (`io`).
 * @param timeout [Time] after which the operation times out
 *             and [AsyncCall.onTimeout] is called.
 * @return An [AsyncCall] wrapper to register callbacks and run the operation.
 */
internal fun <R> JoExecutorScope.awaitCallbackWithTimeout(timeout: Time): AsyncCall<R> {
    // This only builds the call. The timer starts and the worker is submitted when register is
    // called. Example: with a 15-second timeout and a worker that calls onSuccess after 1 second,
    // only onSuccess runs, and the timer firing at 15 seconds finds the call already completed and
    // does nothing.
    return AsyncCall<R>(
        scope = this,
        timeout = timeout
    )
}
