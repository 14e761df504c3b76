/*
 * Scheduled thread pool that routes every failure of its tasks to one error handler and can be
 * used as AutoCloseable. Tasks go in through schedule and run on pool threads. After each run,
 * afterExecute recovers any exception hidden inside a Future and passes it to errorHandler on that
 * worker thread. close blocks until all queued work has finished.
 */
package io.privonor.executor

import io.privonor.utils.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

abstract class ScheduledExecutor(
    corePoolSize: Int,
    protected val errorHandler: ThreadErrorReporter
) : ScheduledThreadPoolExecutor(corePoolSize), AutoCloseable {

    final override fun afterExecute(runnable: Runnable, throwable: Throwable?) {
        var finalThrowable = throwable
        super.afterExecute(runnable, finalThrowable)
        // Tasks submitted via schedule are wrapped in a Future, which stores their exception
        // instead of throwing it, so throwable is null here and the exception must be read back
        // through get().
        if (finalThrowable == null && runnable is Future<*>) {
            try {
                // Checking isDone first keeps get() from blocking the worker thread on an
                // unfinished task.
                if (runnable.isDone) {
                    runnable.get()
                }
            } catch (cancellationException: CancellationException) {
                finalThrowable = cancellationException
            } catch (executionException: ExecutionException) {
                // The stored cause is reported instead of the ExecutionException wrapper, so the
                // handler sees the task's own exception.
                finalThrowable = executionException.cause
            } catch (interruptedException: InterruptedException) {
                // The interrupt flag is restored, and nothing is reported for an interrupted read.
                Thread.currentThread().interrupt()
            }
        }
        if (finalThrowable != null) {
            try {
                this@ScheduledExecutor.errorHandler.invoke(finalThrowable)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun close() {
        // ExecutorService.close: shut down, then wait until every task has finished.
        shutdown()
        // Each wait lasts at most one day, and the loop repeats until termination, so close can
        // block indefinitely.
        while (!awaitTermination(1, TimeUnit.DAYS)) Unit
    }

    open fun schedule(delay: Time, task: () -> Unit) {
        // The returned future is dropped, so a failure in the task reaches callers only through
        // afterExecute.
        super.schedule(Runnable { task() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }
}
