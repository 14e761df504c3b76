/*
 * Runs one SDK initialization pass. It refreshes device info and applies the wrapper name,
 * options, sub ids and any changed SDK hash. It then either stops early when InitState is already
 * initialized, or dispatches a start event, starts the device status service and calls the
 * backend's auto or regular initialize. The outcome goes to the initializer as onInitSuccess,
 * whose last argument is false only in the already-initialized case, or as onInitFailure with an
 * error chosen by exception type.
 */
package io.privonor.core.net

import io.privonor.internal.InitType
import io.privonor.protection.PrivonorProtectionNativeException
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.DeviceInfoUtils
import java.net.HttpURLConnection

internal class SdkInitializer(
    private val initializer: SdkInitializer2,
    private val autoInit: Boolean,
    private val options: PlaytimeOptions?,
    private val sdkHash: String?
) : () -> Unit {
    override fun invoke() {
        // Any failure below, including one thrown by onInitSuccess, lands in one of three
        // handlers, tried in order. The native protection error becomes INTERNAL_ERROR.
        // HttpException, including non-406 errors rethrown further down, is mapped by ErrorMapper.
        // Any other Exception is wrapped in a PlaytimeException.
        try {
            val firstInitFinished = initializer.sharedPref.storage.get("FirstInitFinished", false)
            val actionPrefix = if (autoInit) "auto" else null
            val action = actionPrefix?.plus("_init_started") ?: "init_started"
            // Before the first init has finished, the name is always "first_init_started". After
            // that it is "auto_init_started" when autoInit is set, and "init_started" otherwise.
            val eventName = if (!firstInitFinished) "first_init_started" else action
            DeviceInfoUtils.refresh(initializer.context)
            // The event is built here but dispatched only after the already-initialized check, so
            // a repeat pass sends no start event.
            val event = PlaytimeEvent2(eventName, EventSource.SYSTEM, HashMap(), HashMap())
            initializer.setWrapperName(options?.wrapper)
            IdleDeviceWorkScheduler.pruneWorkDatabase(initializer.context)
            initializer.resetIfChanged(options)
            // The hash is taken only when it is non-empty and differs from the stored "h" value,
            // whose default is "". With nothing stored, any non-empty hash is written to both the
            // API client and shared preferences.
            if (!sdkHash.isNullOrEmpty() && sdkHash != initializer.sharedPref.storage.get("h", "")) {
                AppContextHolder.apiClient.sdkHash = sdkHash
                initializer.sharedPref.sdkHash = sdkHash
            }
            options?.params.setPlaytimeParams()
            initializer.sharedPref.setPlaytimeSubIds(options?.extensions)
            // This check comes after the options, sub ids and hash are applied, so a repeat call
            // still reapplies them but skips the event, the service start and the backend call.
            if (InitState.initialized.get()) {
                LoggerHolder.logger.value.info("Already initialized.")
                    .withTag(LogTags.SDK_INIT)
                    .log()
                initializer.onInitSuccess(initializer.context, options?.params, false)
                return
            }
            LoggerHolder.logger.value.info("Initializing SDK with PlaytimeOptions")
                .withTag(LogTags.SDK_INIT)
                .withData("options", options)
                .log()
            AppContextHolder.eventDispatcher.value.dispatchEvent(
                initializer.context,
                event
            )
            // Seeds "bg" with the current wall-clock time only while backgroundTime reads 0, so an
            // existing value is kept.
            if (initializer.sharedPref.backgroundTime == 0L) {
                initializer.sharedPref.setValue(
                    "bg",
                    System.currentTimeMillis()
                )
            }
            initializer.startDeviceStatusService(initializer.context)
            // Comparing with true turns a null result from getValue into false.
            val wasInitialized = initializer.sharedPref
                .getValue(
                    "i",
                    Boolean::class.java,
                    false
                ) == true
            // Auto initialization needs initType AUTO and a stored "i" flag that is not true. For
            // example, AUTO with "i" already true takes the regular initialize call.
            val isAutoInit = initializer.initType == InitType.AUTO && !wasInitialized
            try {
                if (isAutoInit) {
                    AppContextHolder.apiClient.initializeAuto(options, initializer.sdkHashChanged)
                } else {
                    AppContextHolder.apiClient.initialize(
                        initializer.context,
                        options,
                        false,
                        initializer.sdkHashChanged,
                        initializer.initType
                    )
                }
            } catch (ex: HttpException) {
                // A 406 status from either call ends the pass as a success. Any other status is
                // rethrown to the outer HttpException handler, and in both cases saveAutoInit is
                // skipped.
                if (ex.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                    initializer.onInitSuccess(initializer.context, options?.params, true)
                    return
                }
                throw ex
            }
            DeviceInfoUtils.saveAutoInit(initializer.context, isAutoInit)
            // Both branches report success the same way. Only when "i" is true and there is either
            // session data or a true "bl" flag are the device state reset and engage notifications
            // shown first.
            if (initializer.sharedPref.storage.get("i", false) &&
                (DeviceInfoUtils.hasSessionData(initializer.context)
                        || initializer.sharedPref.storage.get("bl", false))
            ) {
                DeviceInfoUtils.resetState(initializer.context)
                EngageNotifications.showEngageNotifications(initializer.context)
                initializer.onInitSuccess(initializer.context, options?.params, true)
            } else {
                initializer.onInitSuccess(initializer.context, options?.params, true)
            }
        } catch (ex: PrivonorProtectionNativeException) {
            LoggerHolder.logger.value.info("An internal service error related to this build occurred.")
                .withTag(LogTags.SDK_INIT)
                .log()
            ex.printStackTrace()
            initializer.onInitFailure(
                initializer.context,
                PlaytimeException.Errors.INTERNAL_ERROR.getThrowable(ex),
                options?.params
            )
        } catch (ex: HttpException) {
            val code = ex.statusCode
            val playtimeException = ErrorMapper.mapToPlaytimeException(ex)
            LoggerHolder.logger.value.info("Initialization failed with backend exception. Status code: $code")
                .withTag(LogTags.SDK_INIT)
                .log()
            ex.printStackTrace()
            initializer.onInitFailure(initializer.context, playtimeException, options?.params)
        } catch (ex: Exception) {
            LoggerHolder.logger.value.info("Initialization failed with exception")
                .withTag(LogTags.SDK_INIT)
                .withData("reason", ex.message)
                .log()
            ex.printStackTrace()
            val playtimeException = PlaytimeException(ex)
            initializer.onInitFailure(initializer.context, playtimeException, options?.params)
        }
    }
}
