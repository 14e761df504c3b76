package io.privonor.foundation

import android.app.Activity

import io.privonor.utils.ActivityLifecycleCallbacksListener
import io.privonor.utils.Time

import java.util.concurrent.TimeUnit

/**
 * Listens for the target activity lifecycle via Application callbacks.
 * Handles pause (cancel), resume (start debounce), and destroy (cancel + fallback).
 */
internal class DebounceLifecycleListener(
    private val debouncer: ActivityDebouncer,
    private val debounceTime: Time,
    private val onFallbackCancel: FallbackCancelAction,
) : ActivityLifecycleCallbacksListener {
    companion object {
        /**
         * Called only from tasks on the debouncer's executor, which keeps every access to
         * pendingTask on that executor.
         */
        private fun cancelPending(debouncer: ActivityDebouncer) {
            with(debouncer) {
                pendingTask?.let { executor.remove(it) }
                pendingTask = null
            }
        }

        private fun setPendingTask(
            debouncer: ActivityDebouncer,
            runnable: Runnable,
        ) {
            debouncer.pendingTask = runnable
        }

        private fun cancelAndRunFallback(debouncer: ActivityDebouncer, onFallbackCancel: FallbackCancelAction) {
            debouncer.dispose()
            onFallbackCancel()
        }

        private fun runDebouncedFallback(debouncer: ActivityDebouncer, onFallbackCancel: FallbackCancelAction) {
            // A scheduled runnable can still fire after a pause or destroy has disposed the
            // debouncer. This check skips it.
            if (debouncer.disposed.get()) return
            // When triggered by the debounce window, fully dispose before running the fallback.
            debouncer.dispose()
            onFallbackCancel()
        }
    }
    override fun onActivityResumed(activity: Activity) {
        if (debouncer.disposed.get()) return
        // Identity hash, not equals: only the exact instance given to ActivityDebouncer is
        // tracked, and callbacks for other activities are ignored.
        val hash = System.identityHashCode(activity)
        if (hash != debouncer.activityHash) return

        // Start debounce window. If not paused before duration end, run fallback.
        val pendingTaskRunnable = Runnable {
            runDebouncedFallback(debouncer, onFallbackCancel)
        }
        // Recorded through the executor so that a later pause can remove this exact runnable.
        debouncer.executor.execute {
            setPendingTask(debouncer, pendingTaskRunnable)
        }
        // Each resume schedules a new runnable. Pause removes only the one most recently recorded.
        debouncer.executor.schedule(
            pendingTaskRunnable,
            debounceTime.toMillis(),
            TimeUnit.MILLISECONDS
        )
    }

    override fun onActivityPaused(activity: Activity) {
        val hash = System.identityHashCode(activity)
        if (hash != debouncer.activityHash) return
        // Cancel any pending debounced work until next resume
        debouncer.executor.execute {
            cancelPending(debouncer)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val hash = System.identityHashCode(activity)
        if (hash != debouncer.activityHash) return
        // Fully dispose listener and prevent any future work
        if (!debouncer.disposed.get() && !activity.isChangingConfigurations) {
            debouncer.executor.execute {
                cancelAndRunFallback(debouncer, onFallbackCancel)
            }
        }
    }
}
