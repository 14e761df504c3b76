/*
 * Does no work itself when invoked; it only hands a LoginDeclinedHandler for the stored owner and
 * activity to the cpu executor.
 */
package io.privonor.core.net

import android.app.Activity

internal class ActivityStartLauncher(
    private val owner: RewardsConnectRegistrationManager,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        ExecutorProvider.executorScope.value.cpu(
            LoginDeclinedHandler(
                owner,
                activity
            )
        )
    }
}
