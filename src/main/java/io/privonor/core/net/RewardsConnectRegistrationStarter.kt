/*
 * When invoked as a function, it builds a registration task for the given activity and listener,
 * marked as not coming from onboarding, and runs it on the CPU executor.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class RewardsConnectRegistrationStarter(
    private val activity: Activity,
    private val listener: RewardsConnectRegistrationListener
) : () -> Unit {

    override fun invoke() {
        val task = RewardsConnectRegistrationTask(
            AppContextHolder.catalogDelegate as CatalogListenerHolder,
            activity,
            false,
            listener,
        )

        executorScope.cpu(task)
    }
}
