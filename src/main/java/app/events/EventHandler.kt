package app.events

import android.content.Context
import app.core.sdk.ReservedEvents
import app.core.sdk.SdkEnabledChecker
import app.core.sdk.SdkManager
import app.json.DeviceUtils
import app.logdata.LogData
import app.logging.JsonEncoder
import app.model.Event
import com.moengage.core.internal.model.SdkInstance
import app.notifier.CoreNotifier
import app.sync.ReportsManager
import app.sync.SyncTriggerPoint
import app.tracking.EventWriter
import app.utils.SdkUtils

/**
 * this class will take care of all things related to Events and will perform operations on Event e.g
 *      -verify for event blacklisting
 *      -checks for batch count and auto triggers sync after the limit is reached
 *      -triggers sync for flush event
 *      -checks whether the sdk is enabled
 */
internal class EventHandler(private val sdkInstance: SdkInstance) {

    private val logTag = "Core_EventHandler"

    /**
     * Counts events stored since the last batch-size sync. It lives in memory per handler, so it
     * starts again at zero for each new instance.
     */
    private var cacheCounter: Int = 0

    /**
     * will save the event and notify about it
     */
    fun storeEvent(context: Context, event: Event) {
        // If either write throws, listeners are not notified and the exception reaches trackEvent,
        // which returns false.
        EventWriter.writeEvent(context, event, sdkInstance)

        SdkManager.getEventStore(context, sdkInstance).addEvent(event)

        CoreNotifier.onEventTracked(sdkInstance, event)
    }

    /**
     * it will check if event is blacklisted or gdpr blacklisted
     * blacklisted events are never tracked,
     * when opted out only gdpr whitelisted events can be tracked
     */
    fun shouldTrackEvent(
        isDataTrackingOptedOut: Boolean,
        gdprWhitelistEvent: Set<String>,
        blackListEvents: Set<String>,
        eventName: String
    ): Boolean {
        // Blacklisting wins. An event that is both blacklisted and GDPR-whitelisted is never
        // tracked.
        var shouldTrack: Boolean

        // check whether blacklisted
        if (blackListEvents.contains(eventName)) {
            shouldTrack = false
            sdkInstance.logger.log {
                "$logTag shouldTrackEvent(): $eventName event is blacklisted"
            }
        } else {
            shouldTrack = true

            if (isDataTrackingOptedOut) {
                sdkInstance.logger.log {
                    "$logTag shouldTrackEvent(): data tracking opted-out"
                }

                /**
                 * if data tracking is opted out the events can't be tracked
                 * in GDPR whitelisted events can be tracked
                 */
                shouldTrack = gdprWhitelistEvent.contains(eventName)

                if (!shouldTrack) {
                    sdkInstance.logger.log {
                        "$logTag shouldTrackEvent(): $eventName is not whitelisted in gdpr"
                    }
                }
            }
        }
        return shouldTrack
    }

    /**
     * Returns true only when the event was stored. It returns false when the SDK is disabled, the
     * event is filtered or oversized, or anything throws.
     */
    fun trackEvent(context: Context, event: Event): Boolean {
        val tag = logTag
        try {
            sdkInstance.logger.log(
                logLevel = 4,
                logData = {
                    listOf(LogData("Event", JsonEncoder.encode(Event.serializer(), event)))
                }
            ) {
                "$tag trackEvent(): "
            }

            // These checks run first, so no preferences are read and nothing is stored while
            // tracking is off.
            if (
                !DeviceUtils.isStorageAndNetworkEnabled(context, sdkInstance)
                || !SdkEnabledChecker.isSdkEnabled(context, sdkInstance)
            ) {
                /**
                 * show error if sdk is disabled
                 * or storage and network calls are disabled
                 */
                sdkInstance.logger.log {
                    "$tag trackEvent() : Sdk disabled or Storage and Network calls are disabled"
                }
                return false
            }

            val isDataOptedOut =
                SdkManager.getRepository(context, sdkInstance).devicePreferences.isDataTrackingOptedOut

            val configurationResponse = sdkInstance.configurationResponse

            // Reserved events serve as the GDPR whitelist, so only they pass while data tracking
            // is opted out.
            val shouldTrack = shouldTrackEvent(
                isDataOptedOut,
                ReservedEvents.reservedEvents,
                configurationResponse.settings.blackListEvents,
                event.eventName
            )

            if (!shouldTrack) {
                /**
                 * show error if event is blacklisted
                 * or gdpr event can't be tracked
                 */
                sdkInstance.logger.log(logLevel = 3) {
                    "$tag trackEvent() : Cannot track event ${event.eventName}"
                }
                return false
            }

            /**
             * NON-Negotiable check for data size
             */
            val dataSize = SdkUtils.eventSize(event.toString())
            // 199680 equals 195 × 1024. Larger events are dropped before anything is written.
            if (dataSize > 199680) {
                sdkInstance.logger.log(logLevel = 2) {
                    "$tag trackEvent() : Can't track ${event.eventName} size of $dataSize"
                }

                return false
            }

            // Storing comes before the counter increment, so a throw here leaves cacheCounter
            // unchanged.
            storeEvent(context, event)

            // increase the event counter
            cacheCounter++

            // sync if flush event
            autoFlushIfRequired(
                context,
                event
            )

            sdkInstance.logger.log {
                "$tag trackEvent() : Cache counter $cacheCounter"
            }

            // Equality, not greater-or-equal. A batchSize of zero or below is never matched, so no
            // batch sync fires from here.
            if (cacheCounter == configurationResponse.settings.batchSize) {
                sdkInstance.logger.log {
                    "$tag trackEvent() : Batch count reached will flush events"
                }

                ReportsManager.batchAndSyncDataAsync(
                    context,
                    sdkInstance,
                    SyncTriggerPoint.EVENT_BATCH_COUNT_LIMIT_REACHED
                )

                // Reset after the async sync is requested, so the next batch counts from zero.
                cacheCounter = 0
            }

            return true
        } catch (ex: Throwable) {
            // Throwable is caught, so Errors are also turned into a false return instead of
            // propagating.
            sdkInstance.logger.log(
                logLevel = 1,
                throwable = ex
            ) {
                "$tag trackEvent() : "
            }
            return false
        }
    }

    /**
     * this method checks flush event is coming or not
     * if it's present then trigger a sync request
     */
    fun autoFlushIfRequired(
        context: Context,
        event: Event
    ) {
        // A flush sync does not reset cacheCounter, so a batch-size sync may still follow shortly
        // after.
        val contains =
            sdkInstance.configurationResponse.settings.flushEvents.contains(event.eventName)
        if (contains) {
            sdkInstance.logger.log {
                "$logTag flushIfRequired() : flushing data, event: ${event.eventName}"
            }

            ReportsManager.batchAndSyncDataAsync(
                context,
                sdkInstance,
                SyncTriggerPoint.EVENT_TRIGGERED_DATA_FLUSH
            )
        }
    }
}
