/*
 * Builds the onboarding action through LoginOnboardingAction with navigation off and runs it on
 * the cpu executor of the lazily obtained executor scope.
 */
package io.privonor.core.net

import android.app.Activity

internal class ExecutorTaskAction(
    private val studioLauncher: RewardsConnectRegistrationManager,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        val action = LoginOnboardingAction.provideOnboarding(studioLauncher, activity, navigate = false)
        ExecutorProvider.executorScope.value.cpu(action)
    }

}
