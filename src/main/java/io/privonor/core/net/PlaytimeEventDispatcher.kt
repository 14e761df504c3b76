package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeEvent
import io.privonor.sdk.PlaytimeEventListener
import io.privonor.sdk.PlaytimeNotInitializedException

/**
 * Wrapper that holds a reference to a PlaytimeEventListener and the names
 * of the events that are forwarded to it. Events sent before the SDK is
 * initialized are buffered.
 */
internal class PlaytimeEventDispatcher(private val delegate: ApiBackend?) {
    /**
     * The listener that forwarded events go to. When it is null nothing is delivered, but the
     * backend still receives the event.
     */
    var listener: PlaytimeEventListener? = null
    /**
     * Maps an event name to the name handed to the listener, in insertion order. An event is
     * forwarded only when its name is a key with a non-null value.
     */
    private val eventNames: MutableMap<String?, String?> = LinkedHashMap()

    @JvmOverloads
    fun dispatchEvent(
        context: Context,
        event: PlaytimeEvent2,
        extraPayload: ExtraPayload? = null
    ) {
        try {
            // The backend always gets the event first, before the listener check.
            delegate?.dispatchEvent(context, event, extraPayload)

            if (!eventNames.containsKey(event.name)) {
                return
            }
            val currentListener = this.listener
            val currentEventName = eventNames[event.name]
            if (currentEventName == null) {
                return
            }
            LoggerHolder.logger.value
                .debug("Sending event to publisher")
                .withTag(TAG)
                .withData("eventName", currentEventName)
                .log()
            // The timestamp is taken at delivery, not when the event was raised.
            currentListener?.onReceive(
                PlaytimeEvent(
                    currentEventName,
                    System.currentTimeMillis()
                )
            )
        } catch (e: PlaytimeNotInitializedException) {
            // SDK not yet initialized, buffer the event
            pendingEvents.add(event)
        } catch (e: Exception) {
            // Other failures are logged twice: a warning with the error, and an info line with
            // only its message. They are never rethrown.
            LoggerHolder.logger.value
                .warn("Unable to send event")
                .withTag(TAG)
                .withError(e)
                .withData("eventName", event.name)
                .log()
            LoggerHolder.logger.value
                .info("Unable to send event")
                .withTag(TAG)
                .withData("reason", e.message)
                .log()
        }
    }

    /**
     * pendingEvents lives here, so every dispatcher instance shares one buffer.
     */
    companion object {
        @Volatile
        internal var instance: PlaytimeEventDispatcher? = null
        private val DEFAULT = EventManagerLock()
        private val TAG = LogTags.events

        // Buffer for events fired before the SDK is initialized
        internal val pendingEvents: MutableList<PlaytimeEvent2> = ArrayList()
    }
}
