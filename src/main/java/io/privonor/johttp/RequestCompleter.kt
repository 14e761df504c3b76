/*
 * Callback that settles a RequestTask with a Request. It stores the request, removes the task from
 * the CPU executor and releases a waiting latch, all at most once.
 */
package io.privonor.johttp

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

public class RequestCompleter(private val completed: AtomicBoolean, private val result: AtomicReference<Request>, private val http: JoHttp, private val task: RequestTask, private val latch: CountDownLatch) : (Request) -> Unit {
    override fun invoke(request: Request) {
        // Only the first call that flips the flag from false to true has any effect; later calls
        // are ignored.
        if (completed.compareAndSet(false, true)) {
            result.set(request)
            http.executor.cpu.remove(task)
            // The latch drops last, so a thread that returns from await reads the stored request.
            latch.countDown()
        }
    }
}
