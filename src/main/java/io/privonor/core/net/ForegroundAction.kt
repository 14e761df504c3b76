/*
 * Foreground-entry step: when the tracker's active count is zero it logs, marks the app state
 * FOREGROUND and notifies listeners, then increments the count either way.
 */
package io.privonor.core.net

import io.privonor.internal.lifecycle.AppState

internal class ForegroundAction(
    private val foregroundCounter: ActivityLifecycleTracker,
    private val appStateTracker: ActivityAppStateNotifier
) : () -> Unit {

    override fun invoke() {
        if (foregroundCounter.activeCount == 0) {
            LoggerProvider.logger.value
                .trace("App entered foreground.")
                .withTag(LogTags.foreground)
                .log()

            @Suppress("NAME_SHADOWING")
            val appStateTracker = this.appStateTracker
            appStateTracker.currentState = AppState.FOREGROUND
            // The state is always set, but listeners are notified only once the notifier has been
            // started.
            if (appStateTracker.started.get()) {
                for (listener in appStateTracker.stateListeners) {
                    listener.invoke(AppState.FOREGROUND)
                }
            }
        }
        foregroundCounter.activeCount = foregroundCounter.activeCount + 1
    }

}
