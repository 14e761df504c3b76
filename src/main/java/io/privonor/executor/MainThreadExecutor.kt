/*
 * Runs commands and delayed tasks on the Android main thread by posting them to a Handler bound to
 * the main Looper. Each task is wrapped so that a thrown error goes to the inherited errorHandler.
 * Without the wrapper, the error would propagate out of the main loop's dispatch. The type passed
 * to JoExecutor is always Cpu.
 */
package io.privonor.executor

import android.os.Handler
import android.os.Looper
import io.privonor.utils.Time

class MainThreadExecutor(onError: ThreadNamedErrorHandler) : JoExecutor(JoExecutor.Type.Cpu, onError = onError) {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        // The command runs later, on the main thread, not on the caller's thread.
        handler.post {
            runSafely(command)
        }
    }

    override fun schedule(delay: Time, task: () -> Unit) {
        // The delay is converted to milliseconds and counted from now by the Handler.
        handler.postDelayed({
            runSafely(task)
        }, delay.toMillis())
    }

    private fun runSafely(task: () -> Unit) {
        try {
            task.invoke()
        } catch (error: Throwable) {
            errorHandler.invoke(error)
        }
    }

    private fun runSafely(command: Runnable) {
        try {
            command.run()
        } catch (error: Throwable) {
            errorHandler.invoke(error)
        }
    }
}
