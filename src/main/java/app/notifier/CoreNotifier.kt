/*
 * Routes SDK notifications to handlers kept per instance. Session, logout and identity changes go
 * to a StateNotifier, tracked events and user attributes go to a UserHandler, and app foreground
 * and background go to an InAppHandler. Most public methods log first, then fetch the handler for
 * the instance key and forward the call. The three maps are shared state that the getter methods
 * fill lazily with one handler per key, so no setup call is needed before any method.
 */
package app.notifier

import androidx.annotation.VisibleForTesting
import app.action.UserHandler
import app.inapp.InAppHandler
import app.model.Attribute
import app.model.Event
import com.moengage.core.internal.model.SdkInstance
import session.Session
import app.state.StateNotifier
import app.state.StateObserver
import java.util.concurrent.ConcurrentHashMap

object CoreNotifier {

    /**
     * Keyed by instanceKey, so SdkInstance objects that share a key also share one handler.
     * Nothing in this object removes entries.
     */
    private val sessionHandlers = ConcurrentHashMap<String, StateNotifier>()

    private val userHandlers = ConcurrentHashMap<String, UserHandler>()

    private val inAppHandlers = ConcurrentHashMap<String, InAppHandler>()

    fun onAppBackground(sdkInstance: SdkInstance) {
        getInAppHandler(sdkInstance).onAppBackground()
    }

    fun onAppForeground(sdkInstance: SdkInstance) {
        getInAppHandler(sdkInstance).onAppForeground()
    }

    fun addSessionObserver(sdkInstance: SdkInstance, observer: StateObserver) {
        getSessionHandler(sdkInstance).addObserver(observer)
    }

    /**
     * The message is built inside the lambda given to the logger, not at the call site.
     */
    fun trackEvent(sdkInstance: SdkInstance, event: Event) {
        sdkInstance.logger.log { eventTrackedLog(event) }

        getUserHandler(sdkInstance).trackEvent(event)
    }

    fun notifyLogoutCompleted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.log { logoutCompletedLog() }

        getSessionHandler(sdkInstance).notifyLogoutCompleted(isForcedLogout)
    }

    fun notifyLogoutStarted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.log { logoutStartedLog() }

        getSessionHandler(sdkInstance).notifyLogoutStarted(isForcedLogout)
    }

    fun notifySessionChanged(sdkInstance: SdkInstance, session: Session) {
        sdkInstance.logger.log { sessionChangedLog(session) }

        getSessionHandler(sdkInstance).notifySessionChanged(session)
    }

    fun trackUserAttribute(sdkInstance: SdkInstance, attribute: Attribute) {
        sdkInstance.logger.log { userAttributeLog(attribute) }

        getUserHandler(sdkInstance).trackUserAttribute(attribute)
    }

    /**
     * Identities go to the session handler, not the user handler, and the map is passed on as
     * given.
     */
    fun setUserIdentities(sdkInstance: SdkInstance, identities: MutableMap<String, String>) {
        sdkInstance.logger.log { userIdentityLog(identities) }

        getSessionHandler(sdkInstance).notifyUserIdentitySet(identities)
    }

    /**
     * Unlike the methods above, this method and setUniqueId forward the call without logging.
     */
    fun notifyIdentitiesUpdated(
        sdkInstance: SdkInstance,
        identity: MutableMap<String, String>,
        previousIdentity: MutableMap<String, String>,
    ) {
        getSessionHandler(sdkInstance).notifyUserIdentityUpdated(identity, previousIdentity)
    }

    fun setUniqueId(sdkInstance: SdkInstance, uniqueId: String) {
        getSessionHandler(sdkInstance).notifyUserUniqueIdSet(uniqueId)
    }

    // Double-checked lookup so each instance gets exactly one handler.
    private fun getUserHandler(sdkInstance: SdkInstance): UserHandler {
        val cache = userHandlers
        // The fast path reads the concurrent map without a lock. Only on a miss does it lock and
        // read again, so if two threads miss at once, the second finds the first thread's handler
        // instead of building and storing another.
        return cache[sdkInstance.instanceMeta.instanceKey] ?: synchronized(cache) {
            cache[sdkInstance.instanceMeta.instanceKey]
                ?: UserHandler(sdkInstance).also { cache[sdkInstance.instanceMeta.instanceKey] = it }
        }
    }

    /**
     * Uses the same lock-and-recheck pattern as getUserHandler but locks its own map, so lookups
     * of different handler kinds never contend.
     */
    private fun getSessionHandler(sdkInstance: SdkInstance): StateNotifier {
        val cache = sessionHandlers
        return cache[sdkInstance.instanceMeta.instanceKey] ?: synchronized(cache) {
            cache[sdkInstance.instanceMeta.instanceKey]
                ?: StateNotifier(sdkInstance).also { cache[sdkInstance.instanceMeta.instanceKey] = it }
        }
    }

    /**
     * Public for test access. Within this object it backs onAppBackground and onAppForeground,
     * using the same lock-and-recheck lookup.
     */
    @VisibleForTesting
    fun getInAppHandler(sdkInstance: SdkInstance): InAppHandler {
        val cache = inAppHandlers
        return cache[sdkInstance.instanceMeta.instanceKey] ?: synchronized(cache) {
            cache[sdkInstance.instanceMeta.instanceKey]
                ?: InAppHandler(sdkInstance).also { cache[sdkInstance.instanceMeta.instanceKey] = it }
        }
    }

    /**
     * These builders run only when the logger invokes the lambda, which keeps string formatting
     * out of the calling methods.
     */
    private fun eventTrackedLog(event: Event) = "Core_Notifier onEventTracked() : Even: $event"

    private fun sessionChangedLog(session: Session) =
        "Core_Notifier onSessionChanged() : Session: $session"

    private fun userIdentityLog(identities: MutableMap<String, String>) =
        "Core_Notifier onUserIdentitySet() : Identifiers: $identities"

    private fun userAttributeLog(attribute: Attribute) =
        "Core_Notifier onUserAttributeTracked() : $attribute"

    private fun logoutStartedLog() = "Core_Notifier onLogoutStarted() : "

    private fun logoutCompletedLog() = "Core_Notifier onLogoutCompleted() : "
}
