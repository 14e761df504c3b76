package io.privonor.utils

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

/**
 * Tracks current active [android.app.Activity], allowing for waiting until a new activity is resumed.
 */
internal class ActivityTracker(private val application: Application) {

    /**
     * Weak so tracking never keeps a finished activity alive; null or a cleared reference both
     * mean no activity.
     */
    private var currentActivity: WeakReference<Activity?>? = null
    private val pendingActions = ArrayList<(Activity) -> Unit>()

    /**
     * Run given [action] with current active activity, if any.
     *
     * If there isn't any, wait until one is resumed. Every new action will be queued, and last activity
     * resumed will be used to run all pending actions.
     */
    fun runWithActivity(action: (Activity) -> Unit) {
        // Actions queued while no activity is resumed run on the next resume, in the order they
        // were added.
        val activity = currentActivity?.get()
        if (activity != null) {
            action(activity)
        }
        else {
            pendingActions.add(action)
        }
    }

    /**
     * Triggers setup of activity lifecycle listeners required for tracking.
     */
    fun setup() {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksListener {
            override fun onActivityPaused(activity: Activity) {
                // Cleared only when the paused activity is the tracked one, so a late pause of an
                // older activity keeps a newer one tracked.
                if (currentActivity?.get() == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Set before draining so each queued action runs at once rather than being added
                // back to the list being iterated.
                currentActivity = WeakReference(activity)

                pendingActions.forEach {
                    runWithActivity(it)
                }

                pendingActions.clear()
            }
        })
    }
}
