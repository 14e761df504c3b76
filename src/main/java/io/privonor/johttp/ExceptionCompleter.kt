/*
 * Callback that settles a ResponseTask with an exception. It stores the exception, removes the
 * task from the CPU executor and releases a waiting latch, all at most once.
 */
package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

public class ExceptionCompleter(private val completed: AtomicBoolean, private val result: AtomicReference<Exception>, private val http: JoHttp, private val task: ResponseTask, private val latch: CountDownLatch) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // Only the first call that flips the flag from false to true has any effect; any later
        // call does nothing.
        if (completed.compareAndSet(false, true)) {
            result.set(exception)
            http.executor.cpu.remove(task)
            // The latch drops last, so a thread that returns from await sees the stored exception.
            latch.countDown()
        }
    }
}
