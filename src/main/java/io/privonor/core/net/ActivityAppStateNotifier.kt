/*
 * Holds the app's AppState, starting as BACKGROUND, and registers an activity lifecycle tracker
 * built around this notifier on the application. One atomic flag pairs register and unregister, so
 * a repeated call does nothing. Unregister also resets the state to BACKGROUND and pushes it to
 * every listener.
 */
package io.privonor.core.net

import android.app.Application
import io.privonor.internal.lifecycle.AppState
import io.privonor.internal.lifecycle.AppStateNotifier
import java.util.concurrent.atomic.AtomicBoolean

class ActivityAppStateNotifier(private val application: Application) : AppStateNotifier {

    internal val started = AtomicBoolean(false)
    internal val stateListeners = mutableSetOf<(state: AppState) -> Unit>()
    internal var currentState: AppState = AppState.BACKGROUND
    private val lifecycleCallbacks = ActivityLifecycleTracker(this)

    override val state: AppState
        get() = currentState

    internal fun register() {
        if (!started.compareAndSet(false, true)) {
            return
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    internal fun unregister() {
        if (!started.compareAndSet(true, false)) {
            return
        }

        try {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        } catch (e: Exception) {
            LoggerHolder.logger.value.trace("Failed to unregister activity lifecycle callbacks: ${e.message}")
                .withTag(LogTags.APP_STATE)
                .log()
        }

        currentState = AppState.BACKGROUND
        notifyStateListeners()
    }

    override fun onStateChange(listener: (state: AppState) -> Unit) {
        // A listener already in the set is not called again, while a new one gets the current
        // state at once.
        if (stateListeners.add(listener)) {
            listener(currentState)
        }
    }

    private fun notifyStateListeners() {
        stateListeners.forEach {
            it(currentState)
        }
    }
}
