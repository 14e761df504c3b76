/*
 * Builds thread factories whose threads are named by a prefix and a running number, for example
 * "io-1", "io-2".
 */
package io.privonor.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

abstract class NamedThreadFactory {
    companion object {
        /**
         * getAndIncrement is atomic, so threads created concurrently by one factory still get
         * distinct numbers.
         */
        fun newThread(prefix: String, n: AtomicInteger, runnable: Runnable): Thread = Thread(runnable, "$prefix-${n.getAndIncrement()}")
        fun newThreadFactory(prefix: String): ThreadFactory {
            // Each factory owns its own counter starting at 1, so two factories with the same
            // prefix both produce "prefix-1".
            val n = AtomicInteger(1)
            return ThreadFactory { runnable ->
                newThread(prefix, n, runnable)
            }
        }
    }
}
