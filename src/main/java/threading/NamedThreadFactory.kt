/*
 * Thread factory that names each thread as its prefix, a hyphen and a counter that starts at 1.
 * The prefix "io" gives io-1, io-2 and so on. The AtomicInteger keeps numbers unique across
 * concurrent callers, and instances come only from create.
 */
package threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory private constructor(private val namePrefix: String) : ThreadFactory {

    private val threadCounter = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread {
        return Thread(runnable, buildThreadName(namePrefix, threadCounter.getAndIncrement()))
    }

    companion object ThreadFactoryCreator {

        fun create(tag: String): NamedThreadFactory {
            return NamedThreadFactory(tag)
        }
    }
}
