// Stand-in for the cards module's public API (the cards-core artifact is not served). It keeps each
// instance's cards in memory and syncs them from the engagement backend at moengage/v1/cards: the
// setting moengage.backend, else the app's gateway setting ebike.gateway; with neither there is no
// backend and the store keeps what it has.
package com.moengage.cards.core

import android.app.Activity
import android.content.Context
import com.moengage.cards.core.listener.SyncCompleteListener
import com.moengage.cards.core.model.CampaignState
import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.CardData
import com.moengage.cards.core.model.Container
import com.moengage.cards.core.model.DisplayControl
import com.moengage.cards.core.model.MetaData
import com.moengage.cards.core.model.NewCardCountData
import com.moengage.cards.core.model.Showtime
import com.moengage.cards.core.model.SyncCompleteData
import com.moengage.cards.core.model.Template
import com.moengage.cards.core.model.UnClickedCountData
import com.moengage.cards.core.model.Widget
import com.moengage.cards.core.model.action.Action
import com.moengage.cards.core.model.action.NavigationAction
import com.moengage.cards.core.model.enums.ActionType
import com.moengage.cards.core.model.enums.NavigationType
import com.moengage.cards.core.model.enums.SyncType
import com.moengage.cards.core.model.enums.TemplateType
import com.moengage.cards.core.model.enums.WidgetType
import com.moengage.core.Properties
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.model.AccountMeta
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

object MoECardHelper {
    private class Store {
        @Volatile var categories: List<String> = emptyList()
        @Volatile var showAllTab: Boolean = false
        val cards: MutableMap<String, Card> = java.util.Collections.synchronizedMap(LinkedHashMap())
        val deleted: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /**
     * Cards live only in these in-memory stores, so a new process starts with none until a sync
     * succeeds, whereas the real SDK keeps cards on the device.
     */
    private val stores = ConcurrentHashMap<String, Store>()
    private val executor = Executors.newSingleThreadExecutor()

    private fun store(appId: String) = stores.getOrPut(appId) { Store() }

    private fun defaultAppId(): String? = SdkInstanceManager.getDefaultInstance()?.instanceMeta?.appId

    @JvmStatic
    fun getCardCategories(context: Context, appId: String): List<String> = store(appId).categories

    @JvmStatic
    fun isAllCategoryEnabled(context: Context, appId: String): Boolean = store(appId).showAllTab

    /** The cards of a category, pinned first, then the newest; "All" gives every card. */
    @JvmStatic
    fun getCardsForCategory(context: Context, category: String, appId: String): CardData {
        val cards = synchronized(store(appId).cards) { store(appId).cards.values.toList() }
            .filter { category == "All" || it.category == category }
            .sortedWith(compareByDescending<Card> { it.metaData.isPinned }.thenByDescending { it.metaData.updatedTime })
        return CardData(AccountMeta(appId), cards)
    }

    /** Syncs in the background; the listener hears on the caller's main thread whether cards changed. */
    @JvmStatic
    fun refreshCards(context: Context, appId: String, listener: SyncCompleteListener?) {
        executor.execute {
            val result = sync(appId, SyncType.PULL_TO_REFRESH)
            android.os.Handler(android.os.Looper.getMainLooper()).post { listener?.onSyncComplete(result) }
        }
    }

    /** Syncs for the given reason and hands the result to the listener on the sync thread. */
    @JvmStatic
    fun syncCards(context: Context, appId: String, syncType: SyncType, listener: SyncCompleteListener?) {
        executor.execute {
            val result = sync(appId, syncType)
            listener?.onSyncComplete(result)
        }
    }

    @JvmStatic
    fun cardShown(context: Context, card: Card) {
        // Only this card object's counters change; nothing here records the impression anywhere
        // else, as the real SDK does.
        val state = card.metaData.campaignState
        state.localShowCount += 1
        state.totalShowCount += 1
        if (state.firstSeen <= 0) state.firstSeen = System.currentTimeMillis() / 1000
    }

    @JvmStatic
    fun cardClicked(activity: Activity, card: Card, widgetId: Int) {
        card.metaData.campaignState.isClicked = true
        SdkInstanceManager.getDefaultInstance()?.trackedEvents?.add(
            "MOE_CARD_CLICKED" to Properties().addAttribute("card_id", card.cardId).addAttribute("widget_id", widgetId).attributes.toMap()
        )
    }

    @JvmStatic
    fun deleteCard(context: Context, card: Card) {
        // Deletion stays local: the id is remembered so merge skips that card on later syncs, but
        // the backend is never told.
        stores.values.forEach { if (it.cards.remove(card.cardId) != null) it.deleted.add(card.cardId) }
    }

    @JvmStatic
    fun getNewCardCount(context: Context): NewCardCountData? {
        val appId = defaultAppId() ?: return null
        val count = store(appId).cards.values.count { it.metaData.isNewCard && it.metaData.campaignState.firstSeen <= 0 }
        return NewCardCountData(AccountMeta(appId), count.toLong())
    }

    @JvmStatic
    fun getUnClickedCardCount(context: Context): UnClickedCountData? {
        val appId = defaultAppId() ?: return null
        val count = store(appId).cards.values.count { !it.metaData.campaignState.isClicked }
        return UnClickedCountData(AccountMeta(appId), count.toLong())
    }

    private fun sync(appId: String, syncType: SyncType): SyncCompleteData? {
        val base = System.getProperty("moengage.backend") ?: System.getProperty("ebike.gateway") ?: return SyncCompleteData(AccountMeta(appId), syncType, false)
        return try {
            val url = URL(base.trimEnd('/') + "/moengage/v1/cards?app_id=" + URLEncoder.encode(appId, "UTF-8"))
            val connection = url.openConnection() as HttpURLConnection
            val body = try {
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
            SyncCompleteData(AccountMeta(appId), syncType, merge(appId, JSONObject(body)))
        } catch (e: Exception) {
            // A failed request or unreadable reply gives the listener null, unlike the no-backend
            // case, which reports a result with no change.
            SdkInstanceManager.getDefaultInstance()?.logger?.log(1, e) { "MoECardHelper sync() : " }
            null
        }
    }

    /** Stores the synced cards, less those the user deleted; true when a card was added, changed or removed. */
    private fun merge(appId: String, response: JSONObject): Boolean {
        val store = store(appId)
        store.categories = response.optJSONArray("categories").strings()
        store.showAllTab = response.optBoolean("showAllTab", false)
        val synced = LinkedHashMap<String, Card>()
        val array = response.optJSONArray("cards") ?: JSONArray()
        for (i in 0 until array.length()) {
            val card = parseCard(i.toLong(), array.getJSONObject(i))
            if (card.cardId in store.deleted) continue
            // A card whose updatedTime matches keeps the stored object, so its local show and
            // click state survives the sync and it does not count as changed.
            synced[card.cardId] = store.cards[card.cardId]
                ?.takeIf { it.metaData.updatedTime == card.metaData.updatedTime } ?: card
        }
        synchronized(store.cards) {
            val changed = synced.keys != store.cards.keys ||
                synced.any { (id, card) -> store.cards[id] !== card }
            store.cards.clear()
            store.cards.putAll(synced)
            return changed
        }
    }

    private fun JSONArray?.strings(): List<String> =
        if (this == null) emptyList() else (0 until length()).map { getString(it) }

    private fun parseCard(id: Long, json: JSONObject): Card {
        val widgets = json.optJSONArray("widgets") ?: JSONArray()
        val widgetList = (0 until widgets.length()).map { i ->
            val w = widgets.getJSONObject(i)
            Widget(w.optInt("id", i), WidgetType.valueOf(w.getString("type")), w.optString("content"), null, parseActions(w.optJSONArray("actions")))
        }
        val pinned = json.optBoolean("pinned", false)
        val updated = json.optLong("updatedTime", 0L)
        return Card(
            id,
            json.getString("id"),
            json.optString("category"),
            Template(
                TemplateType.valueOf(json.optString("templateType", "BASIC")),
                listOf(Container(0, "card", null, widgetList, parseActions(json.optJSONArray("actions")))),
                emptyMap()
            ),
            MetaData(
                pinned,
                CampaignState(0, false, System.currentTimeMillis() / 1000, -1, 0),
                -1,
                DisplayControl(json.optLong("expireAt", -1), -1, -1, -1, pinned, Showtime("", "")),
                emptyMap(),
                json.optBoolean("isNewCard", true),
                updated,
                json
            )
        )
    }

    private fun parseActions(array: JSONArray?): List<Action> {
        if (array == null) return emptyList()
        return (0 until array.length()).map { i ->
            val a = array.getJSONObject(i)
            NavigationAction(
                ActionType.NAVIGATE,
                a.optString("value"),
                NavigationType.valueOf(a.optString("navigationType", "DEEPLINK")),
                emptyMap()
            )
        }
    }
}
