/*
 * Sends user-state changes to registered observers. Each notify method logs the change, fills a
 * data map through buildDataMap with one of the private build helpers, and wraps the map in a
 * UserStateData tagged with a UserStateType. It then passes that to notifyObservers, which calls
 * every observer in registration order. The observer set is the only shared state. It is a
 * synchronized LinkedHashSet, so observers can be added from any thread, and an equal observer is
 * kept only once.
 */
package app.state

import app.datamap.DataMapBuilder
import app.datamap.buildDataMap
import app.json.toJson
import com.moengage.core.internal.model.SdkInstance
import session.Session
import java.util.Collections
import java.util.LinkedHashSet

internal class StateNotifier(val sdkInstance: SdkInstance) {

    private val tag = "Core_StateNotifier"

    /**
     * Insertion order decides notification order; adding an observer that is already present (by
     * equals) leaves the set and its order unchanged.
     */
    private val observers = Collections.synchronizedSet(LinkedHashSet<StateObserver>())

    fun addObserver(observer: StateObserver) {
        try {
            observers.add(observer)
        } catch (e: Throwable) {
            // Anything thrown by the add is logged and swallowed, so registration never fails the
            // caller.
            sdkInstance.logger.log(
                1,
                throwable = e,
                message = { "$tag addObserver() : " }
            )
        }
    }

    fun notifySessionChanged(session: Session) {
        // The message is a lambda, so the log text, including the session's toString, is built
        // only if the logger invokes it.
        sdkInstance.logger.log(message = { sessionChangedLog(session) })
        val updateData = buildDataMap {
            buildSessionData(this, session)
        }
        notifyObservers(UserStateData(UserStateType.SESSION_CHANGED, true, updateData))
    }

    fun notifyUserIdentitySet(identities: Map<String, String>) {
        sdkInstance.logger.log(message = { identitySetLog(identities) })
        val updateData = buildDataMap {
            buildIdentitiesData(identities, this)
        }
        notifyObservers(UserStateData(UserStateType.USER_IDENTITY_SET, true, updateData))
    }

    fun notifyUserIdentityUpdated(
        identity: Map<String, String>,
        previousIdentity: Map<String, String>,
    ) {
        sdkInstance.logger.log(
            message = {
                identityUpdatedLog(identity, previousIdentity)
            }
        )
        val updateData = buildDataMap {
            // Both maps go in unchanged under separate keys, so an observer can compare identities
            // against previousIdentities.
            buildIdentityUpdateData(identity, previousIdentity, this)
        }
        notifyObservers(UserStateData(UserStateType.USER_IDENTITY_UPDATED, true, updateData))
    }

    fun notifyUserUniqueIdSet(uniqueId: String) {
        sdkInstance.logger.log(message = { uniqueIdSetLog(uniqueId) })
        val updateData = buildDataMap {
            buildUniqueIdData(uniqueId, this)
        }
        notifyObservers(UserStateData(UserStateType.USER_UNIQUE_ID_SET, true, updateData))
    }

    fun notifyLogoutCompleted(isForcedLogout: Boolean) {
        sdkInstance.logger.log(message = { logoutCompletedLog() })
        val updateData = buildDataMap {
            buildLogoutCompletedData(isForcedLogout, this)
        }
        notifyObservers(UserStateData(UserStateType.LOGOUT_COMPLETED, true, updateData))
    }

    fun notifyLogoutStarted(isForcedLogout: Boolean) {
        sdkInstance.logger.log(message = { logoutStartedLog() })
        val updateData = buildDataMap {
            buildForcedLogoutData(isForcedLogout, this)
        }
        // Only this notification is sent with shouldHandleAsync false; the other five notify
        // methods pass true.
        notifyObservers(UserStateData(UserStateType.LOGOUT_STARTED, false, updateData))
    }

    fun notifyObservers(data: UserStateData) {
        sdkInstance.logger.log(message = { notifyObserversLog(data) })
        try {
            // Iterating a Collections.synchronizedSet requires holding the set's own monitor;
            // without this block a concurrent addObserver could change the set mid-loop. Callbacks
            // therefore run while the lock is held, and addObserver on other threads waits until
            // the loop ends.
            synchronized(observers) {
                observers.forEach {
                    // Each callback has its own try, so an observer that throws, such as one
                    // raising JSONException, is logged and the remaining observers are still
                    // called.
                    try {
                        it.onStateChanged(data)
                    } catch (e: Throwable) {
                        sdkInstance.logger.log(
                            1,
                            throwable = e,
                            message = { "$tag () : " }
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            // The outer catch covers failures outside individual callbacks, such as in the
            // iteration itself; any observers not yet reached are skipped in that case.
            sdkInstance.logger.log(
                1,
                throwable = e,
                message = { "$tag notifyObservers() : " }
            )
        }
    }

    private fun sessionChangedLog(session: Session) = "$tag onSessionChanged() : session - $session"

    private fun identitySetLog(identity: Map<String, String>) =
        "$tag onUserIdentitySet() : $identity"

    private fun identityUpdatedLog(
        identity: Map<String, String>,
        previousIdentity: Map<String, String>,
    ) = "$tag onUserIdentityUpdated() : current: $identity, previous:$previousIdentity"

    private fun uniqueIdSetLog(uniqueId: String) = "$tag onUserUniqueIdSet() : $uniqueId"

    private fun notifyObserversLog(data: UserStateData) =
        "$tag notifyObservers() : Notifying observers - $data"

    private fun logoutStartedLog() = "$tag onLogoutStarted() : "

    private fun logoutCompletedLog() = "$tag onLogoutCompleted() : "

    private fun buildSessionData(
        dataMapBuilder: DataMapBuilder,
        session: Session,
    ) {
        dataMapBuilder.put("sessionId", session.sessionId)
        dataMapBuilder.put("startTime", session.startTime)
        // Source is added only when its JSON conversion is non-null, so the map may hold just
        // sessionId and startTime.
        session.source.toJson()?.let {
            dataMapBuilder.put("source", it)
        }
    }

    private fun buildIdentitiesData(
        identities: Map<String, String>,
        dataMapBuilder: DataMapBuilder,
    ) {
        dataMapBuilder.put("identities", identities)
    }

    private fun buildIdentityUpdateData(
        identity: Map<String, String>,
        previousIdentity: Map<String, String>,
        dataMapBuilder: DataMapBuilder,
    ) {
        dataMapBuilder.put("identities", identity)
        dataMapBuilder.put("previousIdentities", previousIdentity)
    }

    private fun buildUniqueIdData(uid: String, dataMapBuilder: DataMapBuilder) {
        dataMapBuilder.put("uid", uid)
    }

    /**
     * Both logout helpers write the same isForced key; the event type, not the map, tells a
     * started logout from a completed one.
     */
    private fun buildLogoutCompletedData(isForcedLogout: Boolean, dataMapBuilder: DataMapBuilder) {
        dataMapBuilder.put("isForced", isForcedLogout)
    }

    private fun buildForcedLogoutData(isForcedLogout: Boolean, dataMapBuilder: DataMapBuilder) {
        dataMapBuilder.put("isForced", isForcedLogout)
    }
}
