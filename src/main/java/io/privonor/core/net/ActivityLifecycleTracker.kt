/*
 * Turns activity start and stop callbacks into work for the cpu executor: a start builds a
 * ForegroundAction and a stop builds an AppBackgroundAction, each given this tracker and the
 * owner.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.utils.ActivityLifecycleCallbacksListener

internal class ActivityLifecycleTracker(
    private val owner: ActivityAppStateNotifier
) : ActivityLifecycleCallbacksListener {

    var activeCount = 0

    override fun onActivityStarted(activity: Activity) {
        val task = ForegroundAction(this, owner)
        ExecutorProvider.executorScope.value.cpu(task)
    }

    override fun onActivityStopped(activity: Activity) {
        val task = AppBackgroundAction(this, this.owner)
        ExecutorProvider.executorScope.value.cpu(task)
    }
}
