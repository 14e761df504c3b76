/*
 * Handles a task error at most once per shared flag. The first caller removes the runnable from
 * the call's cpu executor and dispatches an ErrorNotification.
 */
package io.privonor.executor

import java.util.concurrent.atomic.AtomicBoolean

internal class TaskErrorHandler(private val handled: AtomicBoolean, private val call: AsyncCall, private val runnable: Runnable) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        // compareAndSet lets only the first of several concurrent errors through; later ones are
        // ignored.
        if (handled.compareAndSet(false, true)) {
            call.scope.cpu.remove(runnable)
            call.dispatchCallback(ErrorNotification(call, error))
        }
    }
}
