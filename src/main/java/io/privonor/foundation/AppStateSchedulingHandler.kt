package io.privonor.foundation

import io.privonor.internal.lifecycle.AppState
import io.privonor.logging.SDKLoggingService

/**
 * Handler for AppState transitions.
 *
 * Responds to changes in the application's lifecycle state by controlling the scheduling
 * of the logging service.
 */
internal class AppStateSchedulingHandler(private val loggingService: SDKLoggingService) : (AppState) -> Unit {
    /**
     * Handles an application state transition event.
     *
     * When the app transitions to [AppState.FOREGROUND], it instructs the [SDKLoggingService]
     * to start its scheduling. When the app transitions to [AppState.BACKGROUND], it stops it.
     * Other states are ignored.
     *
     * @param state The new [AppState] of the application.
     */
    override fun invoke(state: AppState) {
        // Any other state leaves scheduling as it is, so the last foreground or background
        // transition decides whether it runs.
        when (state) {
            AppState.BACKGROUND -> {
                loggingService.stopScheduling()
            }
            AppState.FOREGROUND -> {
                loggingService.startScheduling()
            }
            else -> {}
        }
    }
}
