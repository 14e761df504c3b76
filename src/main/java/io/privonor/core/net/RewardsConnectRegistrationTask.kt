/*
 * Runs one request to register for Rewards Connect and reports the outcome through a wrapped
 * listener. It fails at once when the config flag is off and succeeds at once when already
 * registered. Otherwise it starts a timer, dispatches a login-flow-started event and adds the
 * listener to the flow's pending list. Only a request that finds no registration running starts
 * the flow, either going straight to passkey registration on the CPU executor or showing an
 * onboarding bottom sheet on the UI executor. Requests arriving while the flow runs only join the
 * pending list.
 */
package io.privonor.core.net

import android.app.Activity
import android.graphics.Color
import io.privonor.monitoring.MetricName
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.utils.widget.bottomsheet.PrivonorBottomSheetParam

internal class RewardsConnectRegistrationTask(
    private val rewardsConnectHolder: CatalogListenerHolder,
    private val activity: Activity,
    private val fromOnboarding: Boolean,
    private val listener: RewardsConnectRegistrationListener
) : () -> Unit {

    override fun invoke() {
        val registrationFlow = rewardsConnectHolder.registrationFlowHolder as RewardsConnectRegistrationFlow
        val wrappedListener = RewardsConnectListenerWrapper(listener)

        // The flag defaults to false, so a missing setting is treated as disabled.
        if (!registrationFlow.sdkConfig.get("config_EnableRewardsConnect", false)) {
            val e = IllegalStateException(
                "Rewards Connect is not enabled for your app. Contact Northwind TAM to find out if you are eligible to use Rewards Connect."
            )
            wrappedListener.onFailure(RewardsConnectRegistrationFailureException(e))
        } else if (registrationFlow.registrationState.isRegistered) {
            wrappedListener.onSuccess()
        } else {
            val timer = AppContextHolder.sdkMonitor.startAsyncTimer(MetricName.PLAYTIME_PASSKEY_REGISTER)
            val timedListener = TimedRegistrationListener(wrappedListener, timer)
            registrationFlow.eventDispatcher.dispatchEvent(
                activity,
                PlaytimeEvent2("playtime_login_flow_started", EventSource.USER)
            )
            // The listener is added before the running check, so a caller arriving while a flow
            // runs is still held in the pending list.
            registrationFlow.pendingListeners.add(timedListener)

            // Start the flow only once; further listeners are queued
            if (!registrationFlow.isRegistrationRunning) {
                // The flag is set before any work is handed to another executor, so a later
                // invocation sees the flow as running and only queues its listener.
                registrationFlow.isRegistrationRunning = true
                // The onboarding sheet is skipped when the config says so or when this request
                // comes from onboarding.
                val skipOnboardingScreen =
                    registrationFlow.settings.config.get("config_DisableRewardsConnectOnboardingScreen", false) ||
                        fromOnboarding
                val highlightColor = registrationFlow.settings.config.get("config_bundle_highlightColor")
                registrationFlow.storage.preferences.set("iaf", false)

                if (skipOnboardingScreen) {
                    executorScope.cpu(StartPasskeyRegistrationTask(registrationFlow, activity, true))
                } else {
                    // This default color is used when highlightColor is missing or fails to parse;
                    // a parse error is logged and the default kept.
                    var primaryColor = Color.parseColor("#390754")
                    if (highlightColor != null) {
                        try {
                            primaryColor = Color.parseColor(highlightColor)
                        } catch (e: Exception) {
                            logWithError(joeLogger.warn("Error parsing color"), arrayOf(LogTags.rewardsConnect), e)
                        }
                    }
                    val param = PrivonorBottomSheetParam.Builder()
                        .setTitle(registrationFlow.localizer.localizedStringFor(RewardsConnectTexts.title))
                        .setDescription(registrationFlow.localizer.localizedStringFor(RewardsConnectTexts.description))
                        .setPrimaryAction(
                            registrationFlow.localizer.localizedStringFor(RewardsConnectTexts.primaryAction),
                            true,
                            OnboardingPrimaryAction(registrationFlow, activity)
                        )
                        .setSecondaryAction(
                            registrationFlow.localizer.localizedStringFor(RewardsConnectTexts.secondaryAction),
                            true,
                            OnboardingSecondaryAction(registrationFlow, activity)
                        )
                        .setPrimaryColor(primaryColor)
                        .setCancelable(false)
                        .setImageResource(io.privonor.sdk.R.drawable.rc_logo)
                        .build()
                    // The sheet is shown through the UI executor, while the passkey path above
                    // runs on the CPU executor.
                    executorScope.ui(ShowOnboardingSheetTask(registrationFlow, activity, param))
                }
            }
        }
    }
}
