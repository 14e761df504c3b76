/*
 * Routes core SDK callbacks to notifiers kept per SDK instance, keyed by the instance id. Event
 * and user-attribute tracking go to an ActionNotifier, while registration, deletion,
 * unregistration, logout and session changes go to a StateNotifier. Each notifier is created
 * lazily on the first lookup for an id, whether that comes from registering an observer or from a
 * callback. So observers added before any callback, and the later callbacks, reach the same
 * object. Every internal callback logs through the instance logger, then forwards.
 */
package com.moengage.core.internal.notifier

import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.analytics.UserSession
import com.moengage.core.internal.notifier.action.ActionNotifier
import com.moengage.core.internal.notifier.action.ActionObserver
import com.moengage.core.internal.notifier.state.StateNotifier
import com.moengage.core.internal.notifier.state.UserStateObserver
import java.util.concurrent.ConcurrentHashMap

object Notifier {

    /**
     * Both maps hold one notifier per instance id and are only added to here, never cleared.
     */
    private val actionNotifiers: MutableMap<String, ActionNotifier> = ConcurrentHashMap()
    private val stateNotifiers: MutableMap<String, StateNotifier> = ConcurrentHashMap()

    private fun getActionNotifier(sdkInstance: SdkInstance): ActionNotifier {
        var notifier = actionNotifiers[sdkInstance.instanceMeta.instanceId]
        if (notifier == null) {
            // The lock stops two threads that both missed the map from creating separate
            // notifiers, which would split observers between objects.
            synchronized(actionNotifiers) {
                // Re-read under the lock, since another thread may have stored a notifier after
                // the first check.
                notifier = actionNotifiers[sdkInstance.instanceMeta.instanceId]
                if (notifier == null) {
                    notifier = ActionNotifier(sdkInstance)
                    actionNotifiers[sdkInstance.instanceMeta.instanceId] = notifier!!
                }
            }
        }
        // Not null here: it was either found in the map or just created and stored.
        return notifier!!
    }

    /**
     * Same double-checked creation as getActionNotifier, but guarded by the stateNotifiers map
     * instead.
     */
    private fun getStateNotifier(sdkInstance: SdkInstance): StateNotifier {
        var notifier = stateNotifiers[sdkInstance.instanceMeta.instanceId]
        if (notifier == null) {
            synchronized(stateNotifiers) {
                notifier = stateNotifiers[sdkInstance.instanceMeta.instanceId]
                if (notifier == null) {
                    notifier = StateNotifier(sdkInstance)
                    stateNotifiers[sdkInstance.instanceMeta.instanceId] = notifier!!
                }
            }
        }
        return notifier!!
    }

    fun addActionObserver(sdkInstance: SdkInstance, observer: ActionObserver) {
        getActionNotifier(sdkInstance).addObserver(observer)
    }

    fun removeActionObserver(sdkInstance: SdkInstance, observer: ActionObserver) {
        getActionNotifier(sdkInstance).removeObserver(observer)
    }

    fun addUserStateObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        getStateNotifier(sdkInstance).addObserver(observer)
    }

    /**
     * Like the other observer methods, this creates an empty StateNotifier if none exists yet for
     * the instance.
     */
    fun removeStateObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        getStateNotifier(sdkInstance).removeObserver(observer)
    }

    internal fun onEventTracked(sdkInstance: SdkInstance, event: Event) {
        sdkInstance.logger.log { "Core_Notifier onEventTracked() : Even: $event" }
        getActionNotifier(sdkInstance).onEventTracked(event)
    }

    internal fun onUserRegistered(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core_Notifier onUserRegistered() : " }
        getStateNotifier(sdkInstance).onUserRegistered()
    }

    internal fun onUserDeleted(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core_Notifier onUserDeleted() : " }
        getStateNotifier(sdkInstance).onUserDeletion()
    }

    internal fun onUserUnRegistered(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "Core_Notifier onUserUnRegistered() : " }
        getStateNotifier(sdkInstance).onUserUnRegistered()
    }

    /**
     * isForcedLogout is passed through unchanged to the notifier, and onLogoutCompleted follows
     * the same path.
     */
    internal fun onLogoutStarted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.log { "Core_Notifier onLogoutStarted() : " }
        getStateNotifier(sdkInstance).onLogoutStarted(isForcedLogout)
    }

    internal fun onLogoutCompleted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.log { "Core_Notifier onLogoutCompleted() : " }
        getStateNotifier(sdkInstance).onLogoutCompleted(isForcedLogout)
    }

    /**
     * Attributes share the ActionNotifier with events, so action observers see both.
     */
    internal fun onUserAttributeTracked(sdkInstance: SdkInstance, attribute: Attribute) {
        sdkInstance.logger.log { "Core_Notifier onUserAttributeTracked() : $attribute" }
        getActionNotifier(sdkInstance).onUserAttributeTracked(attribute)
    }

    internal fun onSessionChanged(sdkInstance: SdkInstance, session: UserSession) {
        sdkInstance.logger.log { "Core_Notifier onSessionChanged() : Session: $session" }
        getStateNotifier(sdkInstance).onSessionChanged(session)
    }
}
