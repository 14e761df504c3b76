/*
 * Wraps a three-argument error handler, replacing the label with the prefix plus the current
 * thread's name.
 */
package io.privonor.executor

class ThreadNamedErrorHandler(private val handler: (JoExecutor.Type, String, Throwable) -> Unit, private val prefix: String) : (JoExecutor.Type, String, Throwable) -> Unit {
    override fun invoke(type: JoExecutor.Type, label: String, it: Throwable) {
        // The incoming type and label are not used; the code always passes Type.Cpu and, for
        // example, "prefix (main)".
        handler(JoExecutor.Type.Cpu, "$prefix (${Thread.currentThread().name})", it)
    }
}
