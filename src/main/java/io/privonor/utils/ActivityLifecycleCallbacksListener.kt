/*
 * Supplies empty bodies for every Application.ActivityLifecycleCallbacks method, so an implementer
 * such as ActivityTracker's anonymous listener can override only onActivityPaused and
 * onActivityResumed and still be registered.
 */
package io.privonor.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Empty default implementation of [Application.ActivityLifecycleCallbacks].
 *
 * Implement this to override only relevant callbacks.
 */
internal interface ActivityLifecycleCallbacksListener : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated from
     * saved state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
