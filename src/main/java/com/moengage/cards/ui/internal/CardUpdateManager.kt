package com.moengage.cards.ui.internal

import b5.CardsUpdateListener
import com.moengage.core.internal.logger.Logger
import com.moengage.cards.core.listener.SyncCompleteListener as SyncListener
import com.moengage.cards.core.model.SyncCompleteData as SyncResult
import com.moengage.cards.core.model.enums.SyncType

internal object CardUpdateManager {

  private val listeners = mutableMapOf<String, CardsUpdateListener>()

  private val syncListener = SyncListener {
    onSyncComplete(it)
  }

  private fun onSyncComplete(data: SyncResult?) {
    if (data == null) return
    Logger.print { "CardsUI_3.0.0_NewUpdateHandler onSyncComplete() : $data" }
    // The listener is notified only for syncs that brought updates and were triggered by opening
    // the inbox.
    if (!data.hasUpdates || data.syncType !== SyncType.INBOX_OPEN)
      return
    val listener = listeners[data.accountMeta.appId] ?: return
    listener.onCardsUpdated()
  }

  /**
   * Register listener to listen for card updates
   */
  fun registerListener(appId: String, listener: CardsUpdateListener) {
    // There is one listener per app id. Registering again replaces the earlier listener.
    listeners[appId] = listener
  }

  /**
   * Unregister listener :: No updates will be received for this instance.
   */
  fun unregisterListener(appId: String) {
    listeners.remove(appId)
  }

  fun registerUpdateListener(appId: String, listener: CardsUpdateListener) = registerListener(appId, listener)

  fun unregisterUpdateListener(appId: String) = unregisterListener(appId)

  /** The listener a sync started by the cards screen reports to. */
  fun getUpdateConfig(): SyncListener = syncListener

  fun getSyncListener(): SyncListener {
    return syncListener
  }
}
