package io.privonor.sdk.custom

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import io.privonor.core.net.AppContextHolder
import io.privonor.core.net.CampaignFetchErrorCallback
import io.privonor.core.net.EventSource
import io.privonor.core.net.ExtraPayload
import io.privonor.core.net.FaceVerificationListener
import io.privonor.core.net.FaceVerificationStatusListener
import io.privonor.core.net.InitState
import io.privonor.core.net.IntConverter
import io.privonor.core.net.LogTags
import io.privonor.core.net.LoggerHolder
import io.privonor.core.net.ParamsProvider
import io.privonor.core.net.PlaytimeErrorException2
import io.privonor.core.net.PlaytimeEvent2
import io.privonor.core.net.PlaytimeLaunchAction
import io.privonor.core.net.PlaytimeLauncher
import io.privonor.core.net.RequestMode
import io.privonor.core.net.SdkInitializer3
import io.privonor.internal.InitType
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.DeviceInfoUtils

/**
 * This class is used to interact with Playtime for custom integrations, allowing you to set
 * Terms of Service acceptance and request and display campaigns.
 */
object PlaytimeCustom {
    /**
     * Event codes go to the server as fixed numbers, so existing values must never be renumbered
     * and any new code must not reuse one; declaration order does not follow numeric order.
     */
    const val EVENT_AGB_SHOWN = 1
    const val EVENT_AGB_ACCEPTED = 2
    const val EVENT_AGB_DECLINED = 3
    const val EVENT_USAGE_PERMISSION_ACCEPTED = 4
    const val EVENT_USAGE_PERMISSION_DENIED = 5
    /**
     * Declared among the earlier events but numbered 10, after the video events 7 to 9.
     */
    const val EVENT_CAMPAIGNS_SHOWN = 10
    const val EVENT_VIDEO_PLAY = 7
    const val EVENT_VIDEO_PAUSE = 8
    const val EVENT_VIDEO_ENDED = 9

    const val EVENT_APP_OPEN = 12
    const val EVENT_FIRST_IMPRESSION = 13

    /**
     * Callbacks for receiving a face verification result
     */
    interface FaceVerificationCallback {
        /**
         * Face verification is done
         */
        fun onSuccess()

        /**
         * Face verification is not possible because
         * a face verification request has already
         * been submitted
         */
        fun onAlreadyVerified()

        /**
         * Liveness check failed, ask the user to retry
         */
        fun onLivenessCheckFailed()

        /**
         * Liveness check failed, but the user has reached the maximum number of attempts.
         */
        fun onMaxAttemptsReached()

        /**
         * The user pressed the cancel button
         */
        fun onCancel()

        /**
         * An error happened
         */
        fun onError(
            /**
             * The exception thrown
             */
            exception: Exception
        )

        /**
         * Face verification needs the TOS to be accepted
         */
        fun onTosIsNotAccepted()

        /**
         * Face verification failed because
         * the SDK is not initialized
         */
        fun onNotInitialized()

        /**
         * Face verification request has
         * already been submitted
         */
        fun onPendingReview()
    }

    /**
     * Callbacks for receiving a face verification status result
     */
    interface FaceVerificationStatusCallback {
        /**
         * Face verification was successful
         */
        fun onVerified()

        /**
         * Face verification was not successful
         */
        fun onNotVerified()

        /**
         * Liveness check failed, but the user has reached the maximum number of attempts.
         */
        fun onMaxAttemptsReached()

        /**
         * The user has already submitted a face verification request, and it has not
         * been completed yet.
         */
        fun onPendingReview()

        /**
         * An error happened
         */
        fun onError(
            /**
             * The exception thrown
             */
            exception: Exception
        )

        /**
         * Face verification needs the TOS to be accepted
         */
        fun onTosIsNotAccepted()

        /**
         * Retrieving the face verification status failed because the
         * SDK is not initialized
         */
        fun onNotInitialized()
    }
    /**
     * One launcher instance serves every campaign, installed-app and usage-permission call on this
     * object, so any state it keeps is shared between them.
     */
    private val partnerAppRequester = PlaytimeLauncher(false)
    /**
     * Every campaign request made through this object carries this same ADVANCED payload.
     */
    private val requestMode = ExtraPayload(RequestMode.ADVANCED)

    /**
     * Finds all partner apps for the user to verify which ones are already installed.
     * @see [PlaytimeCampaignListener]
     *
     * @param ctx Context needed for getting the campaigns
     * @param params [PlaytimeParams] for the request. Can be null.
     * @param listener This [io.privonor.sdk.custom.PlaytimeCampaignListener] will receive the [PlaytimeCampaign]s that will be displayed to the user.
     */
    @JvmStatic
    fun requestInstalledPartnerApps(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) = partnerAppRequester.requestInstalledPartnerApps(ctx, requestMode, params, listener)

    /**
     * Gets the partner apps for the user and displays them in the provided container.
     *
     * @param ctx The context.
     * @param container The container to pass to the first available
     * campaign.
     * @param params [PlaytimeParams] for the request. Can be null.
     * @param listener This [io.privonor.sdk.custom.PlaytimeCampaignListener] will receive the [PlaytimeCampaign]s that
     * will be displayed to the user.
     */
    @JvmStatic
    fun requestPartnerApps(
        ctx: Context?,
        container: FrameLayout?,
        params: PlaytimeParams?,
        listener: PlaytimeCampaignListener
    ) = partnerAppRequester.requestPartnerApps(
        ctx,
        container,
        requestMode,
        params,
        listener,
        true
    )

    /**
     * Initialises the SDK with the given options, then gets the partner apps for the user
     * and displays them in the provided container.
     *
     * @param ctx The context.
     * @param container The container to pass to the first available
     * campaign.
     * @param options [PlaytimeOptions] used for initialisation.
     * @param listener This [io.privonor.sdk.custom.PlaytimeCampaignListener] will receive the [PlaytimeCampaign]s that
     * will be displayed to the user.
     */
    @JvmStatic
    fun requestPartnerApps(
        ctx: Context?,
        container: FrameLayout?,
        options: PlaytimeOptions,
        listener: PlaytimeCampaignListener
    ) {
        // The context is resolved before initialisation starts, so a null result fails fast
        // without touching the SDK state.
        val errorContext = DeviceInfoUtils.resolveContext(ctx)

        if (errorContext == null) {
            LoggerHolder.logger.value.info("Cannot get campaigns because the context is null")
                .withTag(LogTags.playtime)
                .log()
            // On this path the failure reaches the caller only through the listener, wrapped as a
            // campaign response error; nothing is thrown.
            listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.toException()))
            return
        }

        // Initialisation is implicit here, and the campaign fetch runs as the follow-up action
        // with the resolved context rather than the raw argument. Initialisation failures go to
        // the same listener through CampaignFetchErrorCallback.
        SdkInitializer3.initialize(
            options,
            InitType.IMPLICIT,
            PlaytimeLaunchAction(partnerAppRequester, errorContext, container, true, options, listener, requestMode),
            CampaignFetchErrorCallback(listener)
        )
    }

    /**
     * Marks the TOS as accepted for the user.
     * @see [PlaytimeInitialisationListener]
     *
     * @param ctx the context
     * @param params any request parameters
     * @param listener the [io.privonor.sdk.custom.PlaytimeInitialisationListener] that will receive the result
     */
    @JvmStatic
    fun setTosAccepted(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeInitialisationListener
    ) {
        val errorContext = DeviceInfoUtils.resolveContext(ctx)

        // The checks run in a fixed order: initialisation, then context, then custom-integration
        // permission. Each failure reports one error to the listener and returns, so acceptTos
        // only runs when all three pass.
        if (!InitState.initialized.get()) {
            LoggerHolder.logger.value.info("Cannot set the TOS accepted because the SDK is not initialized.")
                .withTag(LogTags.playtime)
                .log()
            listener.onInitialisationError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.toException())
            return
        }

        if (errorContext == null) {
            LoggerHolder.logger.value.info("Cannot set the TOS accepted because the context is null.")
                .withTag(LogTags.playtime)
                .log()
            listener.onInitialisationError(PlaytimeException.Errors.CONTEXT_IS_NULL.toException())
            return
        }
        // This check needs a non-null context, which is why it comes after the null check.
        if (!DeviceInfoUtils.isCustomIntegrationAllowed(errorContext)) {
            LoggerHolder.logger.value.info("Cannot set the TOS accepted. Please check with Examplecorp team about custom integration.")
                .withTag(LogTags.playtime)
                .log()
            listener.onInitialisationError(PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED.toException())
            return
        }

        LoggerHolder.logger.value.info("Accepting the TOS.")
            .withTag(LogTags.playtime)
            .log()
        // Params are validated only after all guards pass, so a rejected call never reaches
        // validation.
        ParamsProvider.validate(params)
        DeviceInfoUtils.acceptTos(ctx, params, listener)
    }

    /**
     * Requests the user for rewards. If there are any, see [PlaytimeRewardResponse] for details on
     * the result.
     * @see [PlaytimeRewardListener]
     *
     * @param ctx the context
     * @param params any request parameters
     * @param listener the [io.privonor.sdk.custom.PlaytimeRewardListener] that will receive the result
     */
    @JvmStatic
    fun requestRewards(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimeRewardListener
    ) {
        // The context is resolved up front, but a null result is reported only after the
        // initialisation check. An uninitialised SDK therefore wins when both conditions hold.
        val errorContext = DeviceInfoUtils.resolveContext(ctx)

        if (!InitState.initialized.get()) {
            LoggerHolder.logger.value.info("Cannot request the rewards because the SDK is not initialized.")
                .withTag(LogTags.playtime).log()
            listener.onUserReceivesRewardError(PlaytimeRewardResponseError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.toException()))
            return
        }

        if (errorContext == null) {
            LoggerHolder.logger.value.info("Cannot request rewards because the context is null")
                .withTag(LogTags.playtime)
                .log()
            listener.onUserReceivesRewardError(PlaytimeRewardResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.toException()))
            return
        }

        // This call sits outside the try below, so anything it throws reaches the caller instead
        // of the listener.
        ParamsProvider.validate(params)
        val preferenceRepository = AppContextHolder.preferences.value
        // The stored value under "m" defaults to 0 when absent and is converted to Int before the
        // mode comparison.
        val testGroup = IntConverter.toInt(
            preferenceRepository.storage["m", 0]
        )

        try {
            val payoutEvent =
                PlaytimeEvent2("request_rewards", EventSource.PUBLISHER, null, null, params)
            val dispatcher = AppContextHolder.eventDispatcher.value

            // The request_rewards event is dispatched before the mode branch, so it is sent in
            // every mode, including the one that answers immediately.
            dispatcher.dispatchEvent(
                errorContext,
                payoutEvent,
                null
            )
            LoggerHolder.logger.value.info("Requesting rewards.")
                .withTag(LogTags.playtime)
                .log()

            // In mode 2 the listener gets an empty result right away
            if ((testGroup == 2)) {
                listener.onUserReceivesReward(PlaytimeRewardResponse.EMPTY)
            } else {
                val apiClient = AppContextHolder.apiClient
                apiClient.requestRewards(errorContext, listener)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error")
                .withTag(LogTags.playtime)
                .withError(e)
                .log()
            LoggerHolder.logger.value.info("Could not request rewards")
                .withTag(LogTags.playtime)
                .withData("reason", e.message)
                .log()
            // Any exception from dispatching or requesting is reported once to the listener,
            // wrapped with the original as cause; it is never rethrown.
            listener.onUserReceivesRewardError(
                PlaytimeRewardResponseError(
                    PlaytimeException(
                        message = "Failed to request rewards",
                        cause = e
                    )
                )
            )
        }
    }

    /**
     * Requests the user for a payout.
     * @see [PlaytimePayoutListener]
     *
     * @param ctx the context
     * @param params any request parameters
     * @param listener the [io.privonor.sdk.custom.PlaytimePayoutListener] that will receive the result.
     * If there are any errors, the listener receives the corresponding
     * [error code][io.privonor.sdk.custom.PlaytimePayoutError].
     */
    @JvmStatic
    fun doPayout(
        ctx: Context,
        params: PlaytimeParams?,
        listener: PlaytimePayoutListener
    ) {
        val errorContext = DeviceInfoUtils.resolveContext(ctx)

        // Same guard order as requestRewards: initialisation first, then context, each answered
        // through the listener.
        if (!InitState.initialized.get()) {
            LoggerHolder.logger.value.info("Cannot execute the payout because the SDK is not initialized.")
                .withTag(LogTags.playtime).log()
            listener.onPayoutError(PlaytimePayoutError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.toException()))
            return
        }

        if (errorContext == null) {
            LoggerHolder.logger.value.info("Cannot execute payout because the context is null")
                .withTag(LogTags.playtime)
                .log()
            listener.onPayoutError(PlaytimePayoutError(PlaytimeException.Errors.CONTEXT_IS_NULL.toException()))
            return
        }

        ParamsProvider.validate(params)
        val preferenceRepository = AppContextHolder.preferences.value
        // Same mode lookup as requestRewards: key "m", default 0.
        val testGroup = IntConverter.toInt(
            preferenceRepository.storage["m", 0]
        )

        try {
            val payoutEvent =
                PlaytimeEvent2("do_payout", EventSource.PUBLISHER, null, null, params)
            val dispatcher = AppContextHolder.eventDispatcher.value

            // The do_payout event is sent before the mode branch, so it goes out even when the
            // zero payout is returned locally.
            dispatcher.dispatchEvent(
                errorContext,
                payoutEvent,
                null
            )

            LoggerHolder.logger.value.info("Paying out.")
                .withTag(LogTags.playtime)
                .log()
            // In mode 2 the listener gets a payout of zero right away
            if ((testGroup == 2)) {
                listener.onPayoutExecuted(0)
            } else {
                val apiClient = AppContextHolder.apiClient
                apiClient.requestPayout(errorContext, listener)
            }
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error")
                .withTag(LogTags.playtime)
                .withError(e)
                .log()
            LoggerHolder.logger.value.info("Could not pay out")
                .withTag(LogTags.playtime)
                .withData("reason", e.message)
                .log()
            // Failures are wrapped in PlaytimeErrorException2 here, not the PlaytimeException used
            // by requestRewards, so listeners see a different exception type for the two calls.
            listener.onPayoutError(
                PlaytimePayoutError(PlaytimeErrorException2(e, "Failed to execute payout"))
            )
        }
    }

    /**
     * Finds all partner apps for the user to verify which ones are already installed.
     * @see [PlaytimeCampaignListener]
     *
     * @param context Context needed for getting the campaigns
     * @param listener This [PlaytimeCampaignListener] will receive the list of all installed [PlaytimeCampaign]s.
     */
    @JvmStatic
    fun requestInstalledPartnerApps(
        context: Context,
        listener: PlaytimeCampaignListener
    ) {
        // Delegates with null params to the three-argument overload.
        requestInstalledPartnerApps(context, null, listener)
    }

    /**
     * Displays the usage permission screen to the user.
     * @param activity the activity from which the usage permission screen will be shown
     */
    @JvmStatic
    @Throws(PlaytimeNotInitializedException::class)
    fun showUsagePermissionScreen(activity: Activity) {
        // Both extra arguments are passed as null. Any PlaytimeNotInitializedException declared on
        // this method comes from the launcher, as no check is made here.
        partnerAppRequester.showUsagePermissionScreen(activity, null, null)
    }

    /**
     * Gets the partner apps for the user and displays them in the provided container.
     *
     * @param context The context.
     * @param container The container to pass to the first available
     * campaign.
     * @param listener This [PlaytimeCampaignListener] will receive the [PlaytimeCampaign]s that
     * will be displayed to the user.
     */
    @JvmStatic
    fun requestPartnerApps(
        context: Context,
        container: FrameLayout?,
        listener: PlaytimeCampaignListener
    ) {
        // A null literal can only match the PlaytimeParams? overload, because the options overload
        // requires a non-null PlaytimeOptions. This path therefore never triggers implicit
        // initialisation.
        requestPartnerApps(context, container, null, listener)
    }
    /**
     * Marks the TOS as accepted for the user.
     * @see [PlaytimeInitialisationListener]
     *
     * @param context the context
     * @param listener the [io.privonor.sdk.custom.PlaytimeInitialisationListener] that will receive the result
     */
    @JvmStatic
    fun setTosAccepted(
        context: Context,
        listener: PlaytimeInitialisationListener
    ) {
        // Delegates with null params.
        setTosAccepted(context, null, listener)
    }

    /**
     * Requests the user for a payout.
     * @see [PlaytimePayoutListener]
     *
     * @param context the context
     * @param listener the [io.privonor.sdk.custom.PlaytimePayoutListener] that will receive the result.
     * If there are any errors, the listener receives the corresponding
     * [error code][io.privonor.sdk.custom.PlaytimePayoutError].
     */
    @JvmStatic
    fun doPayout(
        context: Context,
        listener: PlaytimePayoutListener
    ) {
        // Unlike the other short overloads, this one passes PlaytimeParams.EMPTY instead of null.
        doPayout(context, PlaytimeParams.EMPTY, listener)
    }

    /**
     * Requests the user for rewards. If there are any, see [PlaytimeRewardResponse] for details on
     * the result.
     * @see [PlaytimeRewardListener]
     *
     * @param context the context
     * @param listener the [io.privonor.sdk.custom.PlaytimeRewardListener] that will receive the result
     */
    @JvmStatic
    fun requestRewards(
        context: Context,
        listener: PlaytimeRewardListener
    ) {
        // Delegates with null params.
        requestRewards(context, null, listener)
    }

    /**
     * Shows the face verification screen
     *
     * @param activity used for displaying the face verification screen
     * @param callback the [FaceVerificationCallback] for receiving the result
     */
    @JvmStatic
    fun faceVerification(
        activity: Activity,
        callback: FaceVerificationCallback
    ) {
        // Only initialisation is checked here, since the activity itself serves as the context.
        // The not-initialised case arrives through onError carrying SDK_NOT_INITIALIZED.
        if (!InitState.initialized.get()) {
            LoggerHolder.logger.value.info("Cannot start face verification because the SDK is not initialized.")
                .withTag(LogTags.playtime).log()
            callback.onError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.toException())
            return
        }

        try {
            // Only exceptions thrown synchronously by this call are caught. Results delivered
            // later reach the callback through the listener adapter.
            PrivonorProtectionLibrary.faceVerification(activity, FaceVerificationListener(callback))
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").withTag(LogTags.playtime).withError(e).log()
            callback.onError(e)
        }
    }

    /**
     * Checks the current face verification status and returns the result to the listener.
     * There will be no UI shown to the user displaying the result.
     *
     * @param ctx the context
     * @param callback the [FaceVerificationStatusCallback] for receiving the result.
     */
    @JvmStatic
    @Throws(PlaytimeNotInitializedException::class)
    fun faceVerificationStatus(
        ctx: Context,
        callback: FaceVerificationStatusCallback
    ) {
        val errorContext = DeviceInfoUtils.resolveContext(ctx)

        // Initialisation is checked before the context, so an uninitialised SDK is reported even
        // when the context is also null. Both cases arrive through onError.
        if (!InitState.initialized.get()) {
            LoggerHolder.logger.value.info("Cannot check face verification status because the SDK is not initialized.")
                .withTag(LogTags.playtime).log()
            callback.onError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.toException())
            return
        }

        if (errorContext == null) {
            LoggerHolder.logger.value.info("Could not check face verification status because the context is null.")
                .withTag(LogTags.playtime)
                .log()
            callback.onError(PlaytimeException.Errors.CONTEXT_IS_NULL.toException())
            return
        }

        try {
            // The already-resolved context is resolved once more before it is passed on.
            val applicationContext = DeviceInfoUtils.resolveContext(errorContext)
            PrivonorProtectionLibrary.faceVerificationStatus(
                applicationContext,
                FaceVerificationStatusListener(callback)
            )
        } catch (e: Exception) {
            LoggerHolder.logger.value.warn("Unexpected error").withTag(LogTags.playtime).withError(e).log()
            callback.onError(e)
        }
    }

    /**
     * Gets the test group for the current user.
     * @param context the context
     * @return [Int], the stored test group;
     * [null], if the context is null, no test group is stored, or the stored value is -1
     */
    @JvmStatic
    fun getTestGroup(context: Context): Int? {
        // The context is only checked for resolvability; the value itself is read from shared
        // preferences.
        if (DeviceInfoUtils.resolveContext(context) == null) {
            LoggerHolder.logger.value.info("Cannot get test group because the context is null")
                .withTag(LogTags.playtime)
                .log()
            return null
        }

        // The value is read from key "tg" as a primitive int, defaulting to null when absent. The
        // `!!` holds because Int always has a primitive class.
        val testGroup: Int? = AppContextHolder.preferences.value.getValue(
            "tg",
            Int::class.javaPrimitiveType!!,
            null
        )

        // -1 is treated the same as absent. For example, a stored 3 returns 3, while a stored -1
        // or a missing entry returns null.
        return if (testGroup == -1) {
            null
        } else testGroup
    }
    /**
     * Marks the usage permission as accepted for the user.
     * @see [PlaytimeInitialisationListener]
     *
     * @param ctx the context
     * @param listener the [io.privonor.sdk.custom.PlaytimeInitialisationListener] that will receive the result
     */
    @JvmStatic
    fun setUsagePermissionAccepted(
        ctx: Context,
        listener: PlaytimeInitialisationListener
    ) {
        val errorContext = DeviceInfoUtils.resolveContext(ctx)

        if (!InitState.initialized.get()) {
            val initNotInitialisedError = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            // The log line is written only when the error carries a message; the listener is
            // notified either way.
            initNotInitialisedError.message?.run {
                LoggerHolder.logger.value.info(this).withTag(LogTags.playtime).log()
            }
            listener.onInitialisationError(initNotInitialisedError.toException())
            return
        }

        if (errorContext == null) {
            val contextIsNullError = PlaytimeException.Errors.CONTEXT_IS_NULL
            contextIsNullError.message?.run {
                LoggerHolder.logger.value.info(this)
                    .withTag(LogTags.playtime)
                    .log()
            }
            listener.onInitialisationError(contextIsNullError.toException())
            return
        }
        // Same guard order as setTosAccepted, but no params are validated, and the resolved
        // context is what gets passed on.
        if (!DeviceInfoUtils.isCustomIntegrationAllowed(errorContext)) {
            val customIntegrationNotAllowedError =
                PlaytimeCustomException.Errors.CUSTOM_INTEGRATION_NOT_ALLOWED
            customIntegrationNotAllowedError.message?.run {
                LoggerHolder.logger.value.info(this)
                    .withTag(LogTags.playtime)
                    .log()
            }
            listener.onInitialisationError(customIntegrationNotAllowedError.toException())
            return
        }

        LoggerHolder.logger.value.info("Accepting the usage permission.")
            .withTag(LogTags.playtime)
            .log()
        DeviceInfoUtils.acceptUsagePermission(errorContext, listener)
    }
}
