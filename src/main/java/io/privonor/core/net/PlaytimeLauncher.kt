/*
 * Entry checks for custom campaign requests and for the usage-access permission flow. Both
 * campaign methods run a chain of guards, report the first failure through
 * onCampaignsReceivedError and return. They then validate params, map the stored int "m" through
 * CampaignStateMapper, and either answer with an empty response or queue a request object on
 * executorScope.io. requestUsagePermission reports failures through an optional error callback.
 * When access is missing, it sends the user to the usage settings and calls responseAction from
 * the redirect callback. The customIntegration constructor flag skips the integration-allowed
 * check in all three methods.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.custom.PlaytimeCustomException
import io.privonor.sdk.internal.DeviceInfoUtils

internal class PlaytimeLauncher(private val customIntegration: Boolean) {

    /**
     * Guards run in this order: initialised, context, container, main process, integration
     * allowed. The container is required only when requiresContainer is true; otherwise a null
     * container is passed on unchanged to PartnerAppsRequest.
     */
    fun requestCampaigns(
        context: Context?,
        container: FrameLayout?,
        extraPayload: ExtraPayload?,
        playtimeParams: PlaytimeParams?,
        playtimeCampaignListener: PlaytimeCampaignListener,
        requiresContainer: Boolean
    ) {
        // Uses the application context derived from the argument; a null result is reported as
        // CONTEXT_IS_NULL, but only after the initialisation check has passed.
        val ctx = DeviceInfoUtils.getApplicationContext(context)
        if (!InitState.initialized.get()) {
            logger.info("Cannot get campaigns, because the SDK is not initialized.").withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.invoke()))
            return
        }
        if (ctx == null) {
            logger.info("Cannot get campaigns because the context is null").withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.invoke()))
            return
        }
        if (container == null && requiresContainer) {
            logger.info("Cannot get campaigns, because the container is null.").withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTAINER_IS_NULL.invoke()))
            return
        }
        if (!MainProcessChecker.isMainProcess()) {
            logger.info("Cannot get campaigns on the non-main process.").withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeCustomException.Errors.REQUEST_PARTNER_APPS_NOT_IN_MAIN.invoke()))
            return
        }
        if (!customIntegration && !DeviceInfoUtils.isCustomIntegrationAllowed(ctx)) {
            logger.info("Cannot get campaigns. Please check with acme team about custom integration.")
                .withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.invoke()))
            return
        }

        // Validation runs only once every guard has passed; anything it throws goes to the caller,
        // not to the listener.
        ParamsProvider.validate(playtimeParams)

        val sharedPref = AppContextHolder.sharedPreferenceRepository.value as SharedPreferenceRepository
        // The stored value falls back to 0 when absent; the mapped state decides whether any
        // request is queued at all.
        val userState =
            CampaignStateMapper.fromValue(sharedPref.getInt("m", 0))

        // A mapped state of 2 delivers PlaytimeCampaignResponse.EMPTY synchronously on the calling
        // thread, and no request is created.
        if (userState == 2) {
            playtimeCampaignListener.onCampaignsReceived(PlaytimeCampaignResponse.EMPTY)
        } else {
            val request = PartnerAppsRequest(
                ctx,
                container,
                extraPayload,
                playtimeParams,
                playtimeCampaignListener,
                requiresContainer)
            // Queued on the io executor; this method returns without waiting, so the listener
            // hears back from the request rather than from this call.
            executorScope.io(request)
        }
    }

    /**
     * Same flow as requestCampaigns, minus the container and main-process checks. ctx is non-null
     * here, but the derived application context can still be null.
     */
    fun requestInstalledCampaigns(
        ctx: Context,
        extraPayload: ExtraPayload?,
        playtimeParams: PlaytimeParams?,
        playtimeCampaignListener: PlaytimeCampaignListener
    ) {
        val context = DeviceInfoUtils.getApplicationContext(ctx)
        if (!InitState.initialized.get()) {
            logger.info("Cannot get installed campaigns because the SDK is not initialized.")
                .withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.invoke()))
            return
        }
        if (context == null) {
            logger.info("Cannot get installed campaigns because the context is null")
                .withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.invoke()))
            return
        }
        if (!customIntegration && !DeviceInfoUtils.isCustomIntegrationAllowed(context)) {
            logger.info("Cannot get installed campaigns. Please check with Acme team about custom integration.")
                .withTag(LogTags.main).log()
            playtimeCampaignListener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.invoke()))
            return
        }

        ParamsProvider.validate(playtimeParams)
        val sharedPref = AppContextHolder.sharedPreferenceRepository.value as SharedPreferenceRepository

        val userState =
            CampaignStateMapper.fromValue(sharedPref.getInt("m", 0))

        if (userState == 2) {
            playtimeCampaignListener.onCampaignsReceived(PlaytimeCampaignResponse.EMPTY)
        } else {
            val request =
                RequestInstalledAppsAction(
                    context,
                    extraPayload,
                    playtimeParams,
                    playtimeCampaignListener)
            executorScope.io(request)
        }
    }

    /**
     * Unlike the campaign methods, this checks the context before initialisation. It tests usage
     * permission on the application context, while the settings redirect uses the activity itself.
     */
    fun requestUsagePermission(
        activity: Activity,
        responseAction: PermissionsResponseAction?,
        errorCallback: PermissionsErrorCallback?
    ) {
        val context = DeviceInfoUtils.getApplicationContext(activity)
        if (context == null) {
            // The error's message is logged when present, then a fresh exception from invoke()
            // goes to errorCallback; with a null callback the failure is only logged.
            PlaytimeException.Errors.CONTEXT_IS_NULL.let { error ->
                error.message?.run {
                    logger.info(this).withTag(LogTags.main).log()
                }
                errorCallback?.invoke(error.invoke())
            }
            return
        }
        if (!InitState.initialized.get()) {
            PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.let { error ->
                error.message?.run {
                    logger.info(this).withTag(LogTags.main).log()
                }
                errorCallback?.invoke(error.invoke())
                throw error.invoke()
            }
        }
        if (!customIntegration && !DeviceInfoUtils.isCustomIntegrationAllowed(context)) {
            PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.let { error ->
                error.message?.run {
                    logger.info(this).withTag(LogTags.main).log()
                }
                errorCallback?.invoke(error.invoke())
            }
            return
        }

        // With access missing, responseAction runs only through the redirect's callback. With
        // access already granted, USAGE_PERMISSION_ALREADY_GIVEN goes to errorCallback and
        // responseAction is not called.
        if (!DeviceInfoUtils.hasUsagePermission(context)) {
            logger.info("Showing the usage permission screen.").withTag(LogTags.main).log()
            UsagePermissionManager().redirectToUsageAccessSettings(activity) {
                invokeCallback(responseAction)
            }
        } else {
            PlaytimeException.Errors.USAGE_PERMISSION_ALREADY_GIVEN.let { error ->
                error.message?.run {
                    logger.info(this).withTag(LogTags.main).log()
                }
                errorCallback?.invoke(error.invoke())
            }
        }
    }

    companion object{
        /**
         * Null-safe call, so a missing responseAction makes the redirect's completion a no-op.
         */
        private fun invokeCallback(callback: (() -> Unit)?) {
            callback?.invoke()
        }
    }
}
