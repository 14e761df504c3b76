package io.privonor.core.net

import android.content.Context

import io.privonor.internal.lifecycle.AppStateNotifier
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Tears down the SDK's subsystems step by step. Each step catches and logs its own failure, so a
 * failing step does not keep the others from running.
 */
internal object SdkDeinitializer {

    /**
     * Volatile, so a value written on one thread is seen by the others without locking.
     */
    @Volatile
    var deinitInProgress: Boolean = false

    /**
     * Detaches the SDK's listeners so no events are dispatched into managers whose state is
     * being cleared.
     */
    fun clearListeners() {
        try {
            val eventManager = AppContextHolder.EVENT_MANAGER.value
            eventManager.playtimeEventListener = null
            // Pending and global events are cleared with the listener, so nothing queued is left
            // to dispatch.
            eventManager.pendingEvents.clear()
            PlaytimeEventDispatcher.globalEvents.clear()
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'clearEventManager' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }

        try {
            (AppContextHolder.CATALOG_REPOSITORY.value as CatalogRepositoryImpl).catalogListener = null
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'clearCatalogListener' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }

        try {
            AppContextHolder.EVENT_MANAGER.value.playtimeEventListener = null
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'clearEventListener' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }

        try {
            // Removal is queued on the CPU executor and may finish after this method returns. Only
            // a failure to queue it is caught here.
            ExecutorProvider.executorScope.value.cpu { ClickNotifierRegistry.listeners.clear() }
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'clearClickNotifier' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Cancels the SDK's scheduled background work.
     */
    fun cancelBackgroundWork(context: Context) {
        try {
            BackgroundWorkScheduler.cancelAll(context)
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'cancelBackgroundWork' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Clears the in-flight init flag together with the listeners waiting on it, and drops
     * pending init callbacks.
     */
    fun abortInFlightInit() {
        try {
            // inflightListeners are cleared only while an init is in progress. pendingInits are
            // always cleared.
            if (InitState.initInProgress.get()) {
                InitState.initInProgress.set(false)
                InitState.inflightListeners.clear()
            }
            DeviceStatusServiceBinder.pendingInits.clear()
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'abortInFlightInit' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Resets all initialisation flags and drops the waiting init listeners.
     */
    fun resetInitializationState() {
        try {
            InitState.initInProgress.set(false)
            InitState.initStarted.set(false)
            InitState.initFinished.set(false)
            InitState.inflightListeners.clear()
            InitState.initialized = false
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'resetInitializationState' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Resets the registration flow.
     */
    fun resetRegistrationFlow() {
        try {
            (AppContextHolder.REGISTRATION_FLOW.value as RegistrationFlow).reset()
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'resetRegistrationFlow' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Resets the [PlaytimeStudio] singleton.
     */
    fun resetStudioState() {
        try {
            PlaytimeStudio.resetInternal()
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'resetStudioState' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Unbinds the device status service.
     */
    fun stopServices(context: Context) {
        try {
            DeviceStatusServiceBinder.unbindDeviceStatusService(context)
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'stopServices' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Unregisters the activity lifecycle callbacks.
     */
    fun unregisterLifecycleCallbacks() {
        try {
            val appStateNotifier = AppContextHolder.APP_STATE_NOTIFIER.value as AppStateNotifier
            // Only an ActivityAppStateNotifier is unregistered. Any other notifier is left as it
            // is.
            if (appStateNotifier is ActivityAppStateNotifier) {
                appStateNotifier.unregister()
            }
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'unregisterLifecycleCallbacks' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }

    /**
     * Restores the uncaught exception handler that was set before the SDK installed its own.
     */
    fun restoreUncaughtExceptionHandler() {
        try {
            // Nothing is restored when no handler was recorded.
            val pluginHandler = CrashHandlerRegistry.handler ?: return

            // The previous handler is put back only while the SDK's handler is still the default.
            // A handler installed later stays in place.
            if (Thread.getDefaultUncaughtExceptionHandler() == pluginHandler) {
                Thread.setDefaultUncaughtExceptionHandler(pluginHandler.jvmDefaultHandler)
            }
            // The record is dropped either way, so a repeated call returns early.
            CrashHandlerRegistry.handler = null
        } catch (e: Exception) {
            LoggerProvider.logger.value.trace("deinit step 'restoreUncaughtExceptionHandler' failed: ${e.message}")
                .withTag(CoreLogTags.PLAYTIME_INIT).log()
        }
    }
}
