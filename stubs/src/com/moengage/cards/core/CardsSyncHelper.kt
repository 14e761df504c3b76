// Stand-in for the cards module's sync and card events, handed
// on to the cards API stand-in.
package com.moengage.cards.core

import android.app.Activity
import android.content.Context
import com.moengage.cards.core.listener.SyncCompleteListener
import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.enums.SyncType

object CardsSyncHelper {
    private val listeners = java.util.concurrent.ConcurrentHashMap<String, SyncCompleteListener>()

    /** Syncs when the cards screen opens; the listener hears the result until [stopSync]. */
    @JvmStatic
    fun startSync(context: Context, appId: String, listener: SyncCompleteListener) {
        listeners[appId] = listener
        MoECardHelper.syncCards(context, appId, SyncType.INBOX_OPEN) { data -> listeners[appId]?.onSyncComplete(data) }
    }

    @JvmStatic
    fun stopSync(context: Context, appId: String) {
        listeners.remove(appId)
    }

    @JvmStatic
    fun getCardCategories(context: Context, appId: String): List<String> = MoECardHelper.getCardCategories(context, appId)

    @JvmStatic
    fun isAllCategoryEnabled(context: Context, appId: String): Boolean = MoECardHelper.isAllCategoryEnabled(context, appId)

    @JvmStatic
    fun cardShown(context: Context, card: Card) = MoECardHelper.cardShown(context, card)

    @JvmStatic
    fun cardClicked(activity: Activity, card: Card, widgetId: Int) = MoECardHelper.cardClicked(activity, card, widgetId)

    @JvmStatic
    fun deleteCard(context: Context, card: Card) = MoECardHelper.deleteCard(context, card)
}
