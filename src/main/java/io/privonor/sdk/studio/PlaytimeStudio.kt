package io.privonor.sdk.studio

import android.app.Activity
import android.content.Context

import io.privonor.core.net.AppContextHolder
import io.privonor.core.net.AppDetailsRequest
import io.privonor.core.net.CampaignErrorHandler
import io.privonor.core.net.CampaignOpenAction
import io.privonor.core.net.CampaignCallbacks
import io.privonor.core.net.ChatbotOpener
import io.privonor.core.net.ConnectFailureHandler
import io.privonor.core.net.ConnectResetAction
import io.privonor.core.net.ConnectResetErrorCallback
import io.privonor.core.net.DeeplinkListenerWrapper
import io.privonor.core.net.EngagementErrorAdapter
import io.privonor.core.net.EngagementErrorHandler
import io.privonor.core.net.EngagementExecutionTask
import io.privonor.core.net.EngagementExecutor
import io.privonor.core.net.ErrorCallback
import io.privonor.core.net.ErrorCallbackAdapter
import io.privonor.core.net.ErrorCallbackHandler
import io.privonor.core.net.ErrorForwarder
import io.privonor.core.net.ErrorForwarder2
import io.privonor.core.net.ExtraPayload
import io.privonor.core.net.FetchCampaignsAction
import io.privonor.core.net.FetchCampaignsAction2
import io.privonor.core.net.FetchInstalledCampaignsAction
import io.privonor.core.net.InitState
import io.privonor.core.net.OpenInstalledCampaignAction
import io.privonor.core.net.OpenInstalledListenerWrapper
import io.privonor.core.net.OpenStoreListenerWrapper
import io.privonor.core.net.PermissionsErrorHandler
import io.privonor.core.net.PermissionsRequestAction
import io.privonor.core.net.PlaytimeErrorAdapter
import io.privonor.core.net.PlaytimeErrorForwarder
import io.privonor.core.net.PlaytimeErrorHandler
import io.privonor.core.net.PlaytimePermissionsErrorHandler
import io.privonor.core.net.PlaytimePermissionsFetcher
import io.privonor.core.net.RequestMode
import io.privonor.core.net.RewardsConnectRegistrationStarter
import io.privonor.core.net.SharedPreferenceRepository
import io.privonor.core.net.StudioOpenAction
import io.privonor.core.net.StudioOpenAction2
import io.privonor.monitoring.MetricName
import io.privonor.monitoring.SDKMonitor
import io.privonor.sdk.PlaytimeNotInitializedException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.connect.RewardsConnectRegistrationListener
import io.privonor.sdk.connect.RewardsConnectResetListener
import io.privonor.sdk.internal.CampaignFetcher

/**
 * Every public entry point goes through runIfEnabled. When the SDK is not initialized or the
 * integration is off, it reports through the caller's listener rather than throwing.
 */
object PlaytimeStudio {
    /**
     * This provider is shared by every call on this object. resetInternal empties its cache and
     * clears its fetching flag.
     */
    internal val playtimeStudioProvider = CampaignFetcher()
    internal val studioTracker = ExtraPayload(RequestMode.STUDIO)

    /**
     * Runs [onEnable] if the SDK is initialized (when [isConnectAction] is set) and the
     * studio integration is enabled; otherwise logs the error and passes it to [onFailure].
     */
    private fun runIfEnabled(
        context: Context,
        isConnectAction: Boolean = true,
        onEnable: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // The init check runs before the integration flag check. An uninitialized SDK therefore
        // reports SDK_NOT_INITIALIZED even when the integration is also disabled. Calls that pass
        // isConnectAction = false skip this check entirely.
        if (isConnectAction && !InitState.initialized.get()) {
            val error = PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED
            // A null message only skips the log line. onFailure still receives the throwable, and
            // the early return keeps onEnable from running.
            error.message?.let { playtimeStudioProvider.logError(it) }
            onFailure(error.throwable)
            return
        }

        // This check runs on every call, whatever isConnectAction is. A missing
        // PlaytimeStudioIntegration entry reads as false, so the integration stays disabled until
        // the flag is stored as true. If the holder contains another repository type, the cast
        // throws to the caller instead of reaching onFailure.
        if (!(AppContextHolder.preferences.value as SharedPreferenceRepository)
                .storage.get("PlaytimeStudioIntegration", false)) {
            val error = PlaytimeStudioException.Errors.DISABLED_STUDIO_INTEGRATION
            error.message?.let { playtimeStudioProvider.logError(it) }
            onFailure(error.throwable)
            return
        }
        // Exactly one of onEnable or onFailure runs for each call.
        onEnable()
    }

    /**
     * Execute the engagement action for the given [PlaytimeCampaign] campaign.
     *
     * @param context the current running application context
     * @param campaign the campaign for which the action has to be executed
     * @param engagementType flag that states the condition to be met to execute the particular action.
     * @param listener the callback listener to interact with the external world
     *
     * @see PlaytimeCampaign PlaytimeExecuteEngagementListener
     */
    @JvmStatic
    fun executeEngagement(
        context: Context,
        campaign: PlaytimeCampaign,
        engagementType: PlaytimeEngagementType,
        listener: PlaytimeExecuteEngagementListener
    ) {
        // Both handler objects are built eagerly before the check picks one, since Kotlin
        // evaluates arguments first. This path starts no timer and passes the listener unwrapped.
        runIfEnabled(
            context,
            onEnable = EngagementExecutor(
                context,
                campaign,
                engagementType,
                listener
            ),
            onFailure = EngagementErrorHandler(
                listener
            )
        )
    }

    /**
     * Method to fetch the list of campaigns for the calling application.
     *
     * @param context the current running application context
     * @param options optional options to filter the campaigns
     * @param listener the callback listener for campaigns
     *
     * @see PlaytimeCampaignsListener
     * @see PlaytimeCampaign
     */
    @JvmStatic
    fun getCampaigns(
        context: Context,
        options: PlaytimeOptions?,
        listener: PlaytimeCampaignsListener
    ) {
        // The timer starts before the enabled check, so rejected calls are timed too. The same
        // wrapper is handed to both the success and failure handlers. If the monitor holder
        // contains another type, the cast throws here, before any listener callback.
        val timer = (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(
            MetricName.PLAYTIME_GET_CAMPAIGNS
        )
        val listenerWrapper = CampaignCallbacks(
            listener,
            timer,
        )
        // Fetching campaigns skips the initialization check, so only the studio integration flag
        // gates this call.
        runIfEnabled(
            isConnectAction = false,
            context = context,
            onEnable = FetchCampaignsAction(
                context,
                options,
                listenerWrapper
            ),
            onFailure = ErrorForwarder2(listenerWrapper)
        )

    }

    /**
     * Method to show the application details of the requested [campaign].
     *
     * @param activity the [Activity] from which the details are shown
     * @param campaign the campaign for which the details need to be provided
     * @param listener the callback listener to interact with the external world
     *
     */
    @JvmStatic
    fun showAppDetails(
        activity: Activity,
        campaign: PlaytimeCampaign,
        listener: PlaytimeDeeplinkListener
    ) {
        // As in getCampaigns, the timer and wrapper exist before the check, so both outcomes
        // report through the wrapper.
        val timer =
            (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(
                MetricName.PLAYTIME_SHOW_APP_DETAILS
            )
        val listenerWrapper = DeeplinkListenerWrapper(listener, timer)
        // This call is gated by both initialization and the integration flag.
        runIfEnabled(
            context = activity,
            onEnable = AppDetailsRequest(activity, campaign, listenerWrapper),
            onFailure = ErrorCallbackAdapter(listenerWrapper)
        )
    }

    /**
     * Execute the engagement action for the given [token] and [appID].
     *
     * @param context the current running application context
     * @param appID the application id for which the action has to be executed
     * @param token the token for which the action has to be executed
     * @param listener the callback listener to interact with the external world
     *
     * @see PlaytimeCampaign PlaytimeExecuteEngagementListener
     */
    @JvmStatic
    fun executeEngagement(
        context: Context,
        appID: String,
        token: String,
        listener: PlaytimeExecuteEngagementListener
    ) {
        // appID comes before token here. Both are String, so swapped arguments still compile.
        runIfEnabled(
            context,
            onEnable = EngagementExecutionTask(
                context,
                appID,
                token,
                listener
            ),
            onFailure = EngagementErrorAdapter(
                listener
            )
        )

    }

    /**
     * Method to show the details of the requested [token].
     *
     * @param activity the [Activity] from which the details are shown
     * @param campaignAppId the application id for which the details are to be fetched
     * @param token the token for which the details are to be fetched
     * @param listener the callback listener to interact with the external world
     *
     */
    @JvmStatic
    fun showAppDetails(
        activity: Activity,
        token: String,
        campaignAppId: String,
        listener: PlaytimeDeeplinkListener
    ) {
        // This overload shares the PLAYTIME_SHOW_APP_DETAILS metric with the campaign-based
        // overload, so the two are not told apart in timing.
        val timer =
            (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(
                MetricName.PLAYTIME_SHOW_APP_DETAILS
            )
        val listenerWrapper = DeeplinkListenerWrapper(listener, timer)
        // StudioOpenAction takes token before campaignAppId, matching this method's parameter
        // order. Both are String, so a swap compiles silently.
        runIfEnabled(
            context = activity,
            onEnable = StudioOpenAction(
                activity,
                token,
                campaignAppId,
                listenerWrapper
            ),
            onFailure = ErrorForwarder(listenerWrapper)
        )

    }

    /**
     * Method to fetch the list of campaigns for the given application tokens.
     *
     * @param context the current running application context
     * @param token application tokens for which the action has to be executed
     * @param options optional options to filter the campaigns
     * @param listener the callback listener for campaigns
     *
     * @see PlaytimeCampaignsListener
     * @see PlaytimeCampaign
     */
    @JvmStatic
    fun getCampaigns(
        context: Context,
        token: List<String>,
        options: PlaytimeOptions?,
        listener: PlaytimeCampaignsListener
    ) {
        // The token-based fetch is timed under its own metric, separate from
        // PLAYTIME_GET_CAMPAIGNS.
        val timer = (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(
            MetricName.PLAYTIME_GET_CAMPAIGNS_WITH_TOKENS
        )
        val listenerWrapper = CampaignCallbacks(
            listener,
            timer,
        )
        // This uses the same gate as the option-only getCampaigns, with no init check. The token
        // list is passed as given and not checked for emptiness here.
        runIfEnabled(
            isConnectAction = false,
            context = context,
            onEnable = FetchCampaignsAction2(
                context,
                token,
                options,
                listenerWrapper
            ),
            onFailure = ErrorCallback(listenerWrapper),

        )
    }



    /**
     * Method to fetch the list of installed campaigns.
     *
     * @param context the current running application context
     * @param options optional options to filter the campaigns
     * @param listener the callback listener for campaigns
     *
     * @see PlaytimeCampaignsListener
     * @see PlaytimeCampaign
     */
    @JvmStatic
    fun getInstalledCampaigns(
        context: Context,
        options: PlaytimeOptions?,
        listener: PlaytimeCampaignsListener
    ) {
        val timer = (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(
            MetricName.PLAYTIME_GET_INSTALLED_CAMPAIGNS
        )
        val listenerWrapper = CampaignCallbacks(
            listener,
            timer,
        )
        // isConnectAction is passed by name out of position. Like the other campaign fetches,
        // installed campaigns skip the init check.
        runIfEnabled(
            context = context,
            onEnable = FetchInstalledCampaignsAction(
                context,
                options,
                listenerWrapper
            ),
            isConnectAction = false,
            onFailure = CampaignErrorHandler(listenerWrapper)
        )
    }

    /**
     * Method to get the permission details of the calling application
     *
     * @param context the current running application context
     * @param listener the callback listener for permissions
     *
     * @see PlaytimePermissionsListener
     */
    @JvmStatic
    fun getPermissions(context: Context, listener: PlaytimePermissionsListener) {
        // There is no timer or wrapper here, so the listener itself is given to both handlers.
        runIfEnabled(
            context = context,
            onEnable = PlaytimePermissionsFetcher(context, listener),
            onFailure = PlaytimePermissionsErrorHandler(listener)
        )

    }

    /**
     * Method to open the chatbot for the given campaign.
     *
     * @param activity the [Activity] from which the chatbot is opened
     * @param campaign the [PlaytimeCampaign] for which the chatbot needs to be opened
     * @param listener the callback listener for the deeplink
     *
     * @see PlaytimeDeeplinkListener
     * @see PlaytimeCampaign
     */
    @JvmStatic
    fun openChatbot(
        activity: Activity,
        campaign: PlaytimeCampaign?,
        listener: PlaytimeDeeplinkListener
    ) {
        val timer =
            (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(MetricName.PLAYTIME_OPEN_CHATBOT)
        val listenerWrapper = DeeplinkListenerWrapper(listener, timer)
        // campaign may be null. It is passed to ChatbotOpener as is and not rejected at this
        // level.
        runIfEnabled(
            context = activity,
            onEnable = ChatbotOpener(activity, campaign, listenerWrapper),
            onFailure = ErrorCallbackHandler(listenerWrapper)
        )
    }

    /**
     * Method to open the store for the provided campaign information.
     *
     * @param context the current running application context
     * @param campaign the campaign for which the store has to be opened.
     * @param listener the callback listener for the store
     *
     * @see PlaytimeOpenStoreListener
     * @see PlaytimeCampaign
     */
    @JvmStatic
    fun openInStore(
        context: Context,
        campaign: PlaytimeCampaign,
        listener: PlaytimeOpenStoreListener
    ) {
        // Opening the store needs both initialization and the integration flag. The timer covers
        // rejected calls as well.
        val timer =
            (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(MetricName.PLAYTIME_OPEN_IN_STORE)
        val listenerWrapper = OpenStoreListenerWrapper(
            listener, timer
        )
        runIfEnabled(
            context = context,
            onEnable = CampaignOpenAction(
                context,
                campaign,
                listenerWrapper
            ),
            onFailure = PlaytimeErrorHandler(listenerWrapper)
        )
    }

    /**
     * Method to open the installed app of the provided campaign.
     *
     * @param context the current running application context
     * @param campaign the campaign for which the action has to be executed
     * @param listener the callback listener for the campaign
     *
     * @see PlaytimeOpenInstalledCampaignListener
     * @see PlaytimeCampaign
     */
    @JvmStatic
    fun openInstalledCampaign(
        context: Context,
        campaign: PlaytimeCampaign,
        listener: PlaytimeOpenInstalledCampaignListener
    ) {
        val timer =
            (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(
                MetricName.PLAYTIME_OPEN_INSTALLED_CAMPAIGN
            )
        // OpenInstalledListenerWrapper takes the timer first, unlike the other wrappers, which
        // take the listener first.
        val listenerWrapper = OpenInstalledListenerWrapper(timer, listener)
        runIfEnabled(
            context = context,
            onEnable = OpenInstalledCampaignAction(context, campaign, listenerWrapper),
            onFailure = PlaytimeErrorForwarder(listenerWrapper)
        )
    }

    /**
     * Registers for the rewards connect service.
     *
     * @param activity the [Activity] context in which this method is being called
     * @param listener the callback listener for the registration
     *
     * @see RewardsConnectRegistrationListener
     */
    @JvmStatic
    fun registerRewardsConnect(
        activity: Activity,
        listener: RewardsConnectRegistrationListener
    ) {
        // Rewards connect registration is untimed and needs both initialization and the
        // integration flag.
        runIfEnabled(
            context = activity,
            onEnable = RewardsConnectRegistrationStarter(activity, listener),
            onFailure = ConnectFailureHandler(listener)
        )
    }

    /**
     * Resets the rewards connect registration.
     *
     * @param context the current running application context
     * @param listener the callback listener for connect reset
     *
     * @see RewardsConnectResetListener
     */
    @JvmStatic
    fun resetRewardsConnect(
        context: Context,
        listener: RewardsConnectResetListener
    ) {
        // The reset action receives no context, only the listener. The context is used only by the
        // gate.
        runIfEnabled(
            context = context,
            onEnable = ConnectResetAction(listener),
            onFailure = ConnectResetErrorCallback(listener)
        )
    }

    /**
     * Method to show the installed apps.
     *
     * @param activity the [Activity] from which the installed apps are shown
     * @param listener the callback listener to interact with the external world
     *
     */
    @JvmStatic
    fun showInstalledApps(
        activity: Activity,
        listener: PlaytimeDeeplinkListener
    ) {
        val timer =
            (AppContextHolder.monitor.value as SDKMonitor).startAsyncTimer(
                MetricName.PLAYTIME_SHOW_INSTALLED_APPS
            )
        val listenerWrapper = DeeplinkListenerWrapper(listener, timer)
        // StudioOpenAction2 needs no campaign or token, only the activity and the wrapper.
        runIfEnabled(
            context = activity,
            onEnable = StudioOpenAction2(
                activity,
                listenerWrapper
            ),
            onFailure = PlaytimeErrorAdapter(listenerWrapper)
        )
    }

    /**
     * Displays the permission prompt.
     *
     * @param activity the [Activity] in which the prompt is shown
     * @param listener the callback listener for permissions
     */
    @JvmStatic
    fun showPermissionsPrompt(activity: Activity, listener: PlaytimePermissionsListener) {
        // Like getPermissions, this call starts no timer and hands the raw listener to both
        // handlers.
        runIfEnabled(
            context = activity, onEnable = PermissionsRequestAction(activity, listener),
            onFailure = PermissionsErrorHandler(listener)
        )

    }

    /**
     * This returns the shared provider to an empty cache with fetching set to false. studioTracker
     * is left untouched.
     */
    internal fun resetInternal() {
        playtimeStudioProvider.cache.clear()
        playtimeStudioProvider.fetching.set(false)
    }
}
