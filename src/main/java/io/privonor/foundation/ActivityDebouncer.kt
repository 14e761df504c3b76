package io.privonor.foundation

import android.app.Activity
import android.app.Application

import io.privonor.executor.JoExecutor
import io.privonor.utils.Time

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks the lifecycle of one activity and runs a fallback action once the activity has stayed
 * resumed for the configured debounce duration, or when it is destroyed.
 *
 * While lifecycle listeners remain active (before [dispose] is called):
 * - `onActivityPaused`: cancels any pending debounced work.
 * - `onActivityResumed`: starts the debounce window.
 * - `onActivityDestroyed`: cancels pending work, runs the fallback, and **detaches listeners**
 *   (not on configuration changes).
 *
 * @param activity The activity to attach logic with.
 * @param executor JoExecutor used to schedule the fallback task.
 */
internal class ActivityDebouncer(
    activity: Activity,
    internal val executor: JoExecutor,
) {
    internal val application: Application = activity.application
    /**
     * Only the identity hash is kept, not a reference to the activity.
     */
    internal val activityHash: Int = System.identityHashCode(activity)
    internal val disposed = AtomicBoolean(false)
    /**
     * The latest scheduled fallback. Each resume replaces it, and pause or dispose clears it.
     */
    internal var pendingTask: Runnable? = null
    internal var listener: DebounceLifecycleListener? = null

    /**
     * Detach listeners and scheduled work. This is a destructive operation: once disposed, the
     * object stays disposed. Returns true only on the first successful detach. When `false` is
     * returned, the object was already disposed.
     */
    internal fun dispose(): Boolean {
        // compareAndSet makes repeated or concurrent calls run the teardown at most once.
        if (!disposed.compareAndSet(false, true)) return false
        // Cancel pending debounced work
        pendingTask?.let { executor.remove(it) }
        pendingTask = null

        // Stop listening to lifecycle callbacks
        listener?.let { application.unregisterActivityLifecycleCallbacks(it) }
        listener = null
        return true
    }

    /**
     * Returns this so that creation and attachment can be chained. Each call registers another
     * listener.
     */
    fun attachLifecycle(debounceTime: Time, onFallbackCancel: FallbackCancelAction): ActivityDebouncer {
        val lifecycleListener = DebounceLifecycleListener(
            debouncer = this@ActivityDebouncer,
            debounceTime = debounceTime,
            onFallbackCancel = onFallbackCancel
        )
        listener = lifecycleListener
        // Register lifecycle callbacks via Application to receive logical activity destruction
        application.registerActivityLifecycleCallbacks(lifecycleListener)
        return this
    }
}

/**
 * This action will run when the debounce time has passed without progress updates.
 * Not suspendable by design
 */
internal typealias FallbackCancelAction = () -> Unit
