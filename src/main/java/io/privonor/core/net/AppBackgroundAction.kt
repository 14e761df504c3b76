package io.privonor.core.net

import io.privonor.internal.lifecycle.AppState

internal class AppBackgroundAction(
    private val activityCounter: ActivityLifecycleTracker,
    private val appState: ActivityAppStateNotifier
) : () -> Unit {

    /**
     * Each call decrements the counter, so it must run exactly once per activity that leaves the
     * screen.
     */
    override fun invoke() {
        // If this is the last activity leaving the screen,
        // we are now in the "background".
        if (--activityCounter.activeCount == 0) {
            LoggerHolder.logger.value.trace("App entered background.").withTag(AppLogTags.lifecycle).log()
            val state = AppState.BACKGROUND
            appState.currentState = state
            // The new state is always recorded. Listeners are notified only while observing.
            if (appState.started.get()) {
                for (listener in appState.stateListeners) {
                    listener(state)
                }
            }
        }
    }
}
