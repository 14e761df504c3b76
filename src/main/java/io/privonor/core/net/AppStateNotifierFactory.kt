package io.privonor.core.net

import android.app.Application
import io.privonor.internal.lifecycle.AppStateNotifier

object AppStateNotifierFactory {

    /**
     * Each call creates a new, unregistered notifier; the app context must be an Application.
     */
    @JvmField
    val instance: () -> AppStateNotifier = {
        ActivityAppStateNotifier(AppContextHolder.appContext.applicationContext as Application)
    }
}
