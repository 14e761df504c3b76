/*
 * Routes sync-complete events to listeners keyed by app id. The exposed syncCompleteListener
 * forwards each event to handleSyncComplete, which calls updateAvailable only when the sync found
 * updates and was of type INBOX_OPEN. Each app id holds at most one listener, so adding again
 * replaces the old one.
 */
package com.moengage.cards.ui.internal

import com.moengage.cards.core.listener.SyncCompleteListener
import com.moengage.cards.core.model.SyncCompleteData
import com.moengage.cards.core.model.enums.SyncType
import com.moengage.cards.ui.internal.listener.NewUpdateListener
import com.moengage.core.internal.logger.Logger

object NewUpdateHandler {
    private val listeners: MutableMap<String, NewUpdateListener> = mutableMapOf()

    val syncCompleteListener: SyncCompleteListener =
        SyncCompleteListener { data -> handleSyncComplete(data) }

    private fun handleSyncComplete(data: SyncCompleteData?) {
        if (data != null) {
            Logger.print {
                "CardsUI_2.4.2_NewUpdateHandler onSyncComplete() : $data"
            }

            // Null data, syncs without updates, other sync types and app ids with no registered
            // listener are all ignored.
            if (data.hasUpdates && data.syncType == SyncType.INBOX_OPEN) {
                listeners[data.accountMeta.appId]?.updateAvailable()
            }
        }
    }

    fun addListenerForInstance(appId: String, listener: NewUpdateListener) {
        listeners[appId] = listener
    }

    fun removeListenerForInstance(appId: String) {
        listeners.remove(appId)
    }
}
