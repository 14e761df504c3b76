/*
 * Callback that settles a ResponseTask with a RawResponse. It stores the response, removes the
 * task from the CPU executor and releases a waiting latch, all at most once.
 */
package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

public class RawResponseCompleter(private val completed: AtomicBoolean, private val result: AtomicReference<RawResponse>, private val http: JoHttp, private val task: ResponseTask, private val latch: CountDownLatch) : (RawResponse) -> Unit {
    override fun invoke(response: RawResponse) {
        // Only the first call that flips the flag from false to true has any effect; later calls
        // are ignored.
        if (completed.compareAndSet(false, true)) {
            result.set(response)
            http.executor.cpu.remove(task)
            // The latch drops last, so a thread that returns from await reads the stored response.
            latch.countDown()
        }
    }
}
