/*
 * Decides whether a repeat initialization must start over, and completes initialization on success
 * or failure. isUserUpdated and isOptionUpdated compare new options against values persisted in
 * shared preferences, and resetIfChanged clears the already-initialized flag when either of them
 * reports a change. onInitSuccess and onInitFailure each snapshot and clear the shared pending
 * callback list, set the shared initialization flags, post the listener notification to the UI
 * executor, dispatch a timing event and close the AsyncTimer. startDeviceStatusService starts
 * activity tracking, then binds and starts the device status service, keeping the connection in
 * shared state.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.privonor.internal.InitType
import io.privonor.logger.LogTag
import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeExtensions
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.PlaytimeUserProfile
import io.privonor.sdk.internal.DeviceInfoUtils
import io.privonor.sdk.internal.DeviceStatusService
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

/**
 * A consolidated SDK initializer class.
 *
 * This class manages the lifecycle of the Privonor SDK initialization, including state resets
 * if options change, recording initialization metrics, and setting up background services.
 */
internal class SdkInitializer2(
    val context: Context,
    val sharedPref: SharedPreferenceRepository,
    val initType: InitType,
    val initMetric: AsyncTimer
) {
    /**
     * Latches to true the first time isOptionUpdated sees an SDK hash that differs from the stored
     * one; nothing in this class sets it back to false.
     */
    var sdkHashChanged = false
    /**
     * Holds the System.nanoTime() reading that durations are measured from; while it stays 0, the
     * computed duration counts from the nanoTime origin instead.
     */
    var initStartTime = 0L

    /**
     * Reports a change only when the options carry a user ID that differs from the one stored
     * under "g". A null ID or null options returns false. The new ID is not stored here, so
     * repeated calls with the same ID keep returning true.
     */
    fun isUserUpdated(options: PlaytimeOptions?): Boolean {
        val newUserId: String? = options?.userId
        if (newUserId == null) return false
        if (newUserId == sharedPref.storage.get("g", "")) {
            return false
        }
        loggerOrTelemetry()
            .info("External user ID has been updated. Resetting initialization to update user state.")
            .withTag(LogTags.SDK_INIT)
            .log()
        return true
    }

    /**
     * This method checks if the [off] options of the app's initialization call are
     * the same as the ones from a previous initialization call.
     *
     * @param off The new [PlaytimeOptions] of the SDK's initialization call.
     * @return `True` if options have changed since a previous initialization call, `false` otherwise.
     */
    fun isOptionUpdated(off: PlaytimeOptions?): Boolean {
        // Checks run in a fixed order, and the first change found returns true: SDK hash, then
        // params, then extensions, then user profile. For example, if "h" holds "a" and
        // off.sdkHash is "b", sdkHashChanged is set and the API client receives "b" before true is
        // returned; the new hash is not persisted here.
        val newSdkHash = off?.sdkHash
        var hashChanged = false
        // A null hash never counts as a change, so options without a hash go straight to the
        // params check.
        if (newSdkHash != null) {
            hashChanged =
                newSdkHash != sharedPref.getValue("h", String::class.java, null)
            if (hashChanged) {
                sdkHashChanged = true

                // Set the SDK hash
                AppContextHolder.apiClient.sdkHash = newSdkHash
            }
        }
        if (hashChanged) {
            loggerOrTelemetry()
                .info("SDK hash has been updated. Resetting initialization to update user state.")
                .withTag(LogTags.SDK_INIT)
                .log()
            return true
        }

        // When both sides are empty and off is non-null, the comparison is skipped; otherwise
        // PlaytimeParams equality decides. When off is null, off?.params is null while newParams
        // is not, so null options always report a params change here.
        val newParams: PlaytimeParams = WrapperNameHolder.params()
        // Empty params on both sides count as unchanged
        if (!(newParams.isEmpty && off != null && off.params?.isEmpty == true)) {
            if (off?.params != newParams) {
                loggerOrTelemetry()
                    .info("Playtime params have been updated. Resetting initialization to update user state.")
                    .withTag(LogTags.SDK_INIT)
                    .log()
                return true
            }
        }

        // The previous extensions are rebuilt from the JSON stored under "PlaytimeSubIds" and
        // compared with the new ones by equality.
        val json =
            sharedPref.getValue("PlaytimeSubIds", String::class.java, null)
        val extensions: PlaytimeExtensions? = PlaytimeExtensions.fromJson(json)
        // check if extensions has been updated
        val hasChange = extensions != off?.extensions
        if (hasChange) {
            loggerOrTelemetry()
                .info("Playtime extensions have been updated. Resetting initialization to update user state.")
                .withTag(LogTags.SDK_INIT)
                .log()
            return true
        }
        val userProfile: PlaytimeUserProfile? = off?.userProfile
        val usePublisherProfileData: Boolean =
            sharedPref.storage.get("config_UsePublisherProfileData", false)

        // Profile changes are considered only when the stored config_UsePublisherProfileData flag
        // is true; when it is false or absent, nothing more is compared.
        if (!usePublisherProfileData) {
            return false
        }
        val currentGender: String? = sharedPref.storage.get("bb", "")
        val currentBirthday: Date? = DeviceInfoUtils.parseDate(
            sharedPref.storage.get("bc", "")
        )
        if (off != null) {
            // A missing profile counts as unchanged. Otherwise the value under "bb" is compared
            // with backendGender, and then the date parsed from "bc" is compared with birthday.
            // Date equality is exact to the millisecond, so any difference there triggers a reset.
            if (userProfile == null) return false
            if (currentGender != userProfile.backendGender) {
                loggerOrTelemetry()
                    .info("User profile has been updated. Resetting initialization to update user state.")
                    .withTag(LogTags.SDK_INIT)
                    .log()
                return true
            }
            if (currentBirthday != userProfile.birthday) {
                loggerOrTelemetry()
                    .info("User profile has been updated. Resetting initialization to update user state.")
                    .withTag(LogTags.SDK_INIT)
                    .log()
                return true
            }
        }
        return false
    }

    fun onInitSuccess(context: Context, options: PlaytimeParams?, firstInit: Boolean) {
        loggerOrTelemetry()
            .info("Initialized successfully.")
            .withTag(LogTags.SDK_INIT)
            .log()

        // Copying before clearing gives the notifier a fixed snapshot, and clearing the shared
        // list keeps a later completion from notifying the same callbacks again.
        val callbacksCopy = ArrayList(pendingCallbacks)
        pendingCallbacks.clear()
        // All three flags are set before the UI notification is posted, so the callbacks run with
        // the SDK already marked initialized and no longer in progress.
        isInitialized.set(true)
        isAlreadyInitialized.set(true)
        isInitializationInProgress.set(false)

        unlockedExecutorScope.ui(
            InitialisationSuccessNotifier(
                callbacksCopy
            )
        )
        // Only a first initialization sends a timing event and finishes the metric; any other call
        // cancels the metric and sends nothing.
        if (firstInit) {
            try {
                val data: MutableMap<String, Any> = HashMap()
                // Dividing elapsed nanoseconds by 1,000,000 gives milliseconds; for example,
                // 1,250,000,000 ns elapsed is reported as 1250.
                data["duration"] = (System.nanoTime() - initStartTime) / 1_000_000
                var eventName: String
                val isFirstInitFinished: Boolean =
                    sharedPref.storage.get("FirstInitFinished", false)
                // If FirstInitFinished is not yet stored, the flag is written and
                // "first_init_finished" is sent. Otherwise the AUTO init type sends
                // "auto_init_finished" and any other type sends "init_finished". The flag is
                // written before dispatch, so a dispatch failure still leaves it set.
                eventName = if (!isFirstInitFinished) {
                    sharedPref.setValue("FirstInitFinished", true)
                    "first_init_finished"
                } else if (initType === InitType.AUTO) {
                    "auto_init_finished"
                } else {
                    "init_finished"
                }
                AppContextHolder.eventDispatcher.value.dispatchEvent(
                    context,
                    PlaytimeEvent2(
                        eventName,
                        EventSource.SYSTEM,
                        data,
                        HashMap(),
                        options
                    ),
                    null
                )
                // Queued events are sent after the init event, in list order. If any dispatch
                // throws, clear() is skipped and the list keeps all its events.
                for (event in PlaytimeEventDispatcher.pendingEvents) {
                    AppContextHolder.eventDispatcher.value.dispatchEvent(context, event, null)
                }
                PlaytimeEventDispatcher.pendingEvents.clear()
            } catch (t: Exception) {
                logError(
                    loggerOrTelemetry().warn("Exception while sending user event"),
                    TAG,
                    t
                )
            }
            // Runs even when event sending threw, because the catch only logs.
            initMetric.finish()
        } else {
            initMetric.cancel()
        }
    }

    companion object {
        val TAG: LogTag = LogTags.SDK_INIT

        /**
         * Resets the initialization state if initialization options have changed.
         */
        fun resetIfChanged(initializer: SdkInitializer2, options: PlaytimeOptions?) {
            // Only an SDK that is already initialized can be reset.
            if (!isAlreadyInitialized.get()) return

            // The || short-circuits, so when the user ID changed, isOptionUpdated is not called,
            // and its effects on sdkHashChanged and the API client's hash do not happen in this
            // call.
            if (initializer.isUserUpdated(options) || initializer.isOptionUpdated(options)) {
                isAlreadyInitialized.set(false)
            }
        }

        /**
         * Sets the wrapper name to indicate how the SDK was integrated (e.g., ReactNative).
         */
        fun setWrapperName(initializer: SdkInitializer2, wrapperNameParam: String?) {
            // A null name falls back to "Java", and an empty name is ignored. The name is stored
            // in the holder and in shared preferences only when it differs from the current value,
            // so repeating the same name writes nothing.
            val wrapperName = wrapperNameParam ?: "Java"
            val nameHolder = wrapperNameHolder
            if (!TextUtils.isEmpty(wrapperName) && wrapperName != nameHolder.get()) {
                nameHolder.set(wrapperName)
                AppContextHolder.sharedPrefs.setValue("PRIVONOR_SDK_WRAPPER_NAME", wrapperName)
            }
        }

        /**
         * Centralized handler for initialization failures.
         */
        fun onInitFailure(
            initializer: SdkInitializer2,
            context: Context,
            error: PlaytimeException,
            options: PlaytimeParams?
        ) {
            // Callbacks get the same snapshot-then-clear treatment as on success, but all three
            // flags go false, marking the SDK as neither initialized, already initialized, nor in
            // progress.
            val callbacksCopy = ArrayList(pendingCallbacks)
            pendingCallbacks.clear()
            isInitialized.set(false)
            isAlreadyInitialized.set(false)
            isInitializationInProgress.set(false)

            unlockedExecutorScope.ui(
                InitialisationErrorNotifier(
                    callbacksCopy,
                    error
                )
            )

            val userEventMetaData = mutableMapOf<String, String>()
            val data = mutableMapOf<String, Any>()
            // The error message, when present, is sent as event metadata; duration uses the same
            // nanosecond-to-millisecond conversion as on success.
            error.message?.let { userEventMetaData["ErrorMessage"] = it }

            data["duration"] = (System.nanoTime() - initializer.initStartTime) / 1_000_000

            val isFirstInitFinished: Boolean =
                initializer.sharedPref.storage.get("FirstInitFinished", false)
            try {
                val eventName: String
                // Event names follow the success naming with an _error suffix. This path never
                // writes FirstInitFinished, so failures keep reporting "first_init_finished_error"
                // until a successful first init stores the flag.
                eventName = if (!isFirstInitFinished) {
                    "first_init_finished_error"
                } else if (initializer.initType === InitType.AUTO) {
                    "auto_init_finished_error"
                } else {
                    "init_finished_error"
                }
                // Unlike on success, the failure event is sent on every call, not only on a first
                // init, and queued pendingEvents are not flushed.
                AppContextHolder.eventDispatcher.value.dispatchEvent(
                    context,
                    PlaytimeEvent2(
                        eventName,
                        EventSource.SYSTEM,
                        data,
                        userEventMetaData,
                        options
                    ),
                    null
                )
            } catch (t: Exception) {
                logError(
                    loggerOrTelemetry().warn("Exception while sending user event"),
                    TAG,
                    t
                )
            }

            // don't report known user availability and connectivity exceptions
            if (error.message != "Not available for this user"
                && !causedBy(error, GooglePlayServicesNotAvailableException::class.java)
                && !causedBy(error, GooglePlayServicesRepairableException::class.java)
                && !causedBy(error, TimeoutException::class.java)
                && !causedBy(error, SocketTimeoutException::class.java)
                && !causedBy(error, SSLHandshakeException::class.java)
                && !causedBy(error, ConnectException::class.java)
            ) {
                // A report is sent only when the message is not exactly "Not available for this
                // user" and causedBy matches none of the six listed exception types.
                val report = ErrorReport("init")
                report.message = "Error while initializing the SDK"
                report.exception = error
                report.send()
            }

            // The metric is always finished with true here, whether or not a report was sent.
            initializer.initMetric.finish(true)
        }

        /**
         * Starts the [DeviceStatusService] for usage tracking.
         */
        fun startDeviceStatusService(initializer: SdkInitializer2, context: Context) {
            // Activity tracking starts outside the try block, so an exception from it reaches the
            // caller and the service is not started.
            AppTracking.startAppActivityTracking(context)
            try {
                val intent: Intent = Intent(context, DeviceStatusService::class.java)
                val connection: DeviceStatusConnection = DeviceStatusConnection()
                // The binding uses the application context with BIND_AUTO_CREATE. The boolean
                // result of bindService is not checked, so the connection is stored whenever the
                // call returns without throwing; if it throws, deviceStatusConnection stays
                // unchanged.
                context.getApplicationContext().bindService(
                    intent,
                    connection,
                    Context.BIND_AUTO_CREATE
                )
                deviceStatusConnection = connection
                // startService uses the given context and is called after binding; an exception
                // from it is only logged.
                context.startService(intent)
                loggerOrTelemetry().trace("Started DeviceStatusService").withTag(TAG).log()
            } catch (t: Exception) {
                logError(
                    loggerOrTelemetry().warn("Could not start DeviceStatusService"),
                    TAG,
                    t
                )
            }
        }
    }
}
