/*
 * Error handler bound to one executor type that forwards each Throwable with the current thread's
 * name to a three-argument handler, printing its stack trace first when debug is set.
 */
package io.privonor.executor

import io.privonor.utils.debug

class ThreadErrorReporter(private val handler: (JoExecutor.Type, String, Throwable) -> Unit, private val type: JoExecutor.Type) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (debug) {
            it.printStackTrace()
        }
        // The thread name is read at call time, so it names the thread that reported the error,
        // such as a pool worker.
        handler(type, Thread.currentThread().name, it)
    }
}
