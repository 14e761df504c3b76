/*
 * Lambda that builds a new ActivityTracker around the application context each time it is invoked.
 */
package io.privonor.core.net

import android.app.Application
import io.privonor.utils.ActivityTracker

internal object ActivityTrackerFactory {

    @JvmField
    val instance = {
        ActivityTracker(AppContextHolder.appContext.applicationContext as Application)
    }
}
