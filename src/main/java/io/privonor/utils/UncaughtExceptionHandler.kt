package io.privonor.utils

import java.util.Collections
import java.util.IdentityHashMap

/**
 * A global uncaught exception handler that filters exceptions based on a package name.
 *
 * Invokes a callback if any exception in the throwable's cause chain or its suppressed exceptions
 * originates from the specified package.
 *
 * Always chains to the previously installed handler.
 *
 * Register with [register] and unregister with [unregister].
 *
 * @property packageName Package prefix to filter by
 * @property onError Callback invoked when a filtered exception occurs
 *
 */
internal class UncaughtExceptionHandler(
    private val packageName: String,
    private val onError: (Pair<Thread,Throwable>) -> Unit
) : Thread.UncaughtExceptionHandler {

    @Volatile
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @Volatile
    private var registered = false

    /**
     * Checks if an exception originated from the library package
     *
     *  @param throwable The exception to check
     *  @return true if the exception matches the package name
     *
     */
    private fun isFromPackage(throwable: Throwable): Boolean {
        // The identity set stops cycles between causes and suppressed exceptions, which would
        // otherwise loop forever.
        val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        val queue = ArrayDeque<Throwable>()
        queue.add(throwable)

        while (!queue.isEmpty()) {
            val current = queue.removeFirst()
            if (!seen.add(current)) continue

            // Check this exception's stack frames
            for (element in current.stackTrace) {
                // Matches the exact class name or a "packageName." prefix, so "io.privonor" does not
                // match a class in "io.adjoeother".
                if (element.className == packageName || element.className.startsWith("$packageName.")) {
                    return true
                }
            }

            current.cause?.let { queue.add(it) }
            for (suppressed in current.suppressed) {
                queue.add(suppressed)
            }
        }

        return false
    }

    /**
     * Registers this handler as the default uncaught exception handler.
     * Captures the current default for chaining.
     */
    fun register() {
        // Repeated calls are no-ops until unregister.
        if (registered) return

        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Avoid self
        if (current === this) {
            registered = true
            return
        }

        previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(this)
        registered = true
    }

    /**
     * Restores the previous uncaught exception handler and unregisters this one.
     */
    fun unregister() {
        if (!registered) return

        // If another handler was installed on top of this one, it is left in place.
        if (Thread.getDefaultUncaughtExceptionHandler() === this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }

        previousHandler = null

        registered = false
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The finally block delegates even if the package check or onError throws.
        try {
            val fromMyPkg = isFromPackage(throwable)

            if (fromMyPkg) {
                // Errors thrown by onError are swallowed so they cannot stop the delegation.
                try {
                    onError(thread to throwable)
                } catch (_: Throwable) {
                }
            }
        } finally {
            // Always delegate to the previous handler
            previousHandler?.let { delegate ->
                if (delegate !== this) {
                    // Delegation is skipped when no previous handler was captured, and it never
                    // targets this handler itself.
                    delegate.uncaughtException(thread, throwable)
                }
            }
        }
    }
}
