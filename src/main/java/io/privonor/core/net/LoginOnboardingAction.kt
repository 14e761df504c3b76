package io.privonor.core.net

import android.app.Activity

internal object LoginOnboardingAction {

    /**
     * Sets up onboarding for passkey login or registration.
     *
     * @param owner [RewardsConnectRegistrationManager] instance to call during the onboarding
     * @param activity [Activity] for root activity of the Host App
     * @param navigate if false, a notification is shown once registration finishes
     *
     * @return function which tracks the acceptance and starts passkey login or registration
     */
    internal fun provideOnboarding(
        owner: RewardsConnectRegistrationManager,
        activity: Activity,
        navigate: Boolean
    ): () -> Unit {
        // The acceptance is tracked before any passkey call, so it is recorded even if login or
        // registration later fails.
        return {
            owner.eventManager.dispatchEvent(
                activity,
                PlaytimeEvent2("playtime_login_onboarding_accepted", EventSource.USER)
            )
            val registerService = owner.registerService
            val registrationListener = LoginRegistrationListener(owner, activity, navigate)
            // The user and reference IDs may be null; both are passed through unchanged.
            val userId = registerService.preferences.storage["f"]
            val referenceId = registerService.preferences.storage["g"]
            val passkeyData = registerService.passkeyStore.passkeyData
            // Stored passkey data alone decides between login and registration.
            if (passkeyData != null) {
                // A passkey is known already, so log in with it
                registerService.passkeyClient.login(
                    activity,
                    userId = userId,
                    referenceId = referenceId,
                    onSuccess = PasskeyLoginSuccessCallback(PasskeyLoginSuccessHandler(registrationListener)),
                    onFailure = PasskeyLoginFailureHandler(
                        registerService,
                        activity,
                        userId,
                        referenceId,
                        registrationListener
                    )
                )
            } else {
                // Registration gets the same registration listener as login, so both paths report
                // to the same owner.
                registerService.passkeyClient.register(
                    activity,
                    userId,
                    referenceId,
                    passkeyData?.uuid,
                    PasskeyRegisterStartHandler(registerService),
                    PasskeyRegisterSuccessHandler(registerService, registrationListener),
                    PasskeyRegisterFailureHandler(registrationListener)
                )
            }
        }
    }
}
