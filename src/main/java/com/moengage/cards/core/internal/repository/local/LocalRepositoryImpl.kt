/*
 * Stores and reads card campaigns for one SDK instance. Card rows live in the CARDS table, reached
 * through the data accessor's database adapter, while sync times, categories, the sync interval,
 * shown ids, deleted ids and the all-tab flag live in key-value preferences. The marshalling
 * helper turns cards into ContentValues for writes and turns Cursors back into cards, ids or maps
 * for reads. Every database method catches any exception, logs it with the class tag, and falls
 * back to an empty collection, null or -1, and every query closes its cursor in a finally block.
 * Removal has two stages: deleteCard only sets is_deleted, and removeExpiredCards drops rows whose
 * deletion_time has passed.
 */
package com.moengage.cards.core.internal.repository.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.moengage.cards.core.internal.model.CardEntity
import com.moengage.cards.core.model.SyncInterval
import com.moengage.cards.core.internal.repository.defaultSyncInterval
import com.moengage.cards.core.internal.repository.syncIntervalFromJson
import com.moengage.cards.core.internal.repository.syncIntervalToJson
import com.moengage.cards.core.model.CampaignState
import com.moengage.core.LogLevel
import com.moengage.core.internal.CoreInternalHelper
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.SdkStatus
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.QueryParams
import com.moengage.core.internal.model.database.WhereClause
import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.utils.getBaseRequest
import org.json.JSONArray
import org.json.JSONObject

internal class LocalRepositoryImpl(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : LocalRepository {

    /**
     * Prefix for every log line written by this class, so the failing method can be found from the
     * log.
     */
    private val TAG = "CardsCore_2.3.2_LocalRepositoryImpl"

    /**
     * Obtained once at construction for this context and SDK instance; all preference and table
     * access below goes through it.
     */
    private val dataAccessor: DataAccessor = CoreInternalHelper.getDataAccessor(context, sdkInstance)

    private val marshallingHelper = MarshallingHelper(context, sdkInstance)

    /**
     * Returns 0 until storeLastCardSyncTime has run, and again after clearData removes the key.
     */
    override fun getLastCardSyncTime(): Long {
        return dataAccessor.preference.getLong("card_last_sync_time", 0L)
    }

    override fun addOrUpdateCards(
        newCardList: List<CardEntity>,
        updateCardList: List<CardEntity>
    ) {
        // One try covers both phases, so if an update throws, the bulk insert may already have
        // happened and the remaining updates are skipped; the error is only logged.
        try {
            val contentValueList = mutableListOf<ContentValues>()
            // mapTo appends each converted card to contentValueList, so one bulk insert covers
            // every new card.
            newCardList.mapTo(contentValueList) { marshallingHelper.cardModelToContentValues(it) }
            dataAccessor.dbAdapter.bulkInsert("CARDS", contentValueList)

            updateCardList.forEach {
                val updateValues = marshallingHelper.cardModelToContentValues(it)
                // Updates match on the _id column using the entity's id, not on card_id. For
                // example, an entity with id 7 binds "7" to "_id = ? ".
                dataAccessor.dbAdapter.update(
                    "CARDS",
                    updateValues,
                    WhereClause("_id = ? ", arrayOf(it.id.toString()))
                )
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG addOrUpdateCards() : " }
        }
    }

    /**
     * Has no where clause, so flagged-deleted and hidden rows are included; rows are read newest
     * last_updated_time first.
     */
    override fun getAllCards(): Map<String, CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    null,
                    orderBy = "last_updated_time DESC"
                )
            )
            return marshallingHelper.cardMapFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getAllCards() : " }
        } finally {
            cursor?.close()
        }
        // Reached only when the query or marshalling threw, because a successful read returns
        // inside the try.
        return mapOf()
    }

    /**
     * Selects ids that are not yet flagged deleted and whose deletion_time is set and already
     * past. With currentTime 1000, a row with deletion_time 900 matches, while rows with 1500 or 0
     * do not.
     */
    override fun getCampaignsEligibleForDeletion(currentTime: Long): Set<String> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", params = QueryParams(
                    arrayOf("card_id"),
                    WhereClause(
                        "is_deleted = 0 " +
                                " AND deletion_time < ? AND deletion_time > 0",
                        arrayOf("$currentTime")
                    )
                )
            )
            // toSet collapses any duplicate card ids returned by the cursor.
            return marshallingHelper.cardIdListFromCursor(cursor).toSet()
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getCampaignsEligibleForDeletion() : " }
        } finally {
            cursor?.close()
        }
        return setOf()
    }

    /**
     * Only the first matching row is used; if several rows share a card_id, the query sets no
     * order, so which one is returned is not fixed.
     */
    override fun getCardById(cardId: String): CardEntity? {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause("card_id = ? ", arrayOf(cardId))
                )
            )
            // A null cursor or an empty result falls through to the null return below.
            if (cursor != null && cursor.moveToFirst()) {
                return marshallingHelper.cardModelFromCursor(cursor)
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getCardById() : " }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Skips flagged-deleted rows but keeps hidden ones; no order is requested.
     */
    override fun getCardIds(): List<String> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    arrayOf("card_id"),
                    WhereClause("is_deleted = 0 ", null)
                )
            )
            return marshallingHelper.cardIdListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getCardIds() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * Returns only rows marked SHOW and not flagged deleted, newest first. getVisibleCards and
     * getAllActiveCards use the same filter.
     */
    override fun getCards(): List<CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause(
                        "visibility_status = " +
                                "\"SHOW\" " +
                                " AND is_deleted = 0 ", null
                    ),
                    orderBy = "last_updated_time DESC"
                )
            )
            return marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getCards() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * The category is bound as a parameter rather than concatenated into the SQL.
     */
    override fun getCardsForCategory(category: String): List<CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause(
                        "category = ? AND visibility_status = " +
                                "\"SHOW\" " +
                                " AND is_deleted = 0 ", arrayOf(category)
                    ),
                    orderBy = "last_updated_time DESC"
                )
            )
            return marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getCardsForCategory() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * Categories are kept as one JSON array string. The default "[]" yields an empty list. There
     * is no try here, so a JSONException from malformed stored text reaches the caller.
     */
    override fun getCategories(): List<String> {
        val categoryList = mutableListOf<String>()
        JSONArray(dataAccessor.preference.getString("card_categories", "[]")).let {
            val length = it.length()
            for (i in 0 until length) {
                categoryList.add(it.getString(i))
            }
        }
        return categoryList
    }

    /**
     * A null from the preference is turned into an empty set, so callers never see null.
     */
    override fun getDeletedCardIds(): Set<String> {
        return dataAccessor.preference.getStringSet("card_deleted_ids", setOf()) ?: setOf()
    }

    override fun getLastStatsSyncTime(): Long {
        return dataAccessor.preference.getLong("card_stats_last_sync_time", 0L)
    }

    /**
     * Filters on is_new_card = 1, the value updateNewCardState writes for true. Unlike the other
     * list queries, it sets no orderBy, so row order is not fixed.
     */
    override fun getNewCards(): List<CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause(
                        "visibility_status = " +
                                "\"SHOW\" " +
                                " AND is_deleted = 0 " +
                                " AND is_new_card = ? ", arrayOf("1")
                    )
                )
            )
            return marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getNewCards() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * is_pinned = 1 is the value updateCardState writes when isPinned is true.
     */
    override fun getPinnedCards(): List<CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause(
                        "is_pinned = ? " +
                                " AND visibility_status = " +
                                "\"SHOW\" " +
                                " AND is_deleted = 0 ", arrayOf("1")
                    ),
                    orderBy = "last_updated_time DESC"
                )
            )
            return marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getPinnedCards() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * Binds "1" and the category in the same order as the placeholders appear in the clause.
     */
    override fun getPinnedCardsForCategory(category: String): List<CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause(
                        "is_pinned = ? " +
                                " AND category = ? " +
                                " AND visibility_status = " +
                                "\"SHOW\" " +
                                " AND is_deleted = 0 ", arrayOf("1", category)
                    ),
                    orderBy = "last_updated_time DESC"
                )
            )
            return marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getPinnedCardsForCategory() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * Returns the ids accumulated by storeShownCards until clearShownCards or clearData removes
     * the key.
     */
    override fun getShownCards(): Set<String> {
        return dataAccessor.preference.getStringSet("card_shown_ids", mutableSetOf()) ?: setOf()
    }

    /**
     * Falls back to defaultSyncInterval in three cases: a missing or blank value, a null from
     * syncIntervalFromJson, or a parse exception, which is also logged.
     */
    override fun getSyncInterval(): SyncInterval {
        dataAccessor.preference.getString("card_sync_interval", "").let {
            return if (it.isNullOrBlank()) {
                defaultSyncInterval()
            } else {
                try {
                    syncIntervalFromJson(JSONObject(it)) ?: defaultSyncInterval()
                } catch (e: Exception) {
                    sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getSyncInterval() : " }
                    defaultSyncInterval()
                }
            }
        }
    }

    override fun getVisibleCards(): List<CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause(
                        "visibility_status = " +
                                "\"SHOW\" " +
                                " AND is_deleted = 0 ", null
                    ),
                    orderBy = "last_updated_time DESC"
                )
            )
            return marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getVisibleCards() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * Returns the adapter's insert result, or -1 if the insert threw.
     */
    override fun insertCard(cardEntity: CardEntity): Long {
        try {
            return dataAccessor.dbAdapter.insert(
                "CARDS",
                marshallingHelper.cardModelToContentValues(cardEntity)
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG insertCard() : " }
        }
        return -1
    }

    /**
     * Deletes every row, because the where clause is null, then removes each card preference key.
     * If the delete throws, no keys are removed.
     */
    override fun clearData() {
        try {
            dataAccessor.dbAdapter.delete("CARDS", null)
            dataAccessor.preference.run {
                removeKey("card_last_sync_time")
                removeKey("card_categories")
                removeKey("card_sync_interval")
                removeKey("card_shown_ids")
                removeKey("card_stats_last_sync_time")
                removeKey("card_deleted_ids")
                removeKey("card_show_all_tab")
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG clearData() : " }
        }
    }

    /**
     * Drops the whole deleted-id set, so the next saveDeletedCardId starts from empty.
     */
    override fun clearDeletedIds() {
        dataAccessor.preference.removeKey("card_deleted_ids")
    }

    override fun clearShownCards() {
        dataAccessor.preference.removeKey("card_shown_ids")
    }

    /**
     * Soft delete: only is_deleted is set to 1, which hides the card from the filtered queries.
     * The row stays until removeExpiredCards matches its deletion_time. Returns the adapter's
     * update result, or -1 on exception.
     */
    override fun deleteCard(cardId: String): Int {
        try {
            val updateValues = ContentValues().apply {
                put("is_deleted", 1)
            }
            return dataAccessor.dbAdapter.update(
                "CARDS",
                updateValues,
                WhereClause("card_id = ? ", arrayOf(cardId))
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG deleteCard() : " }
        }
        return -1
    }

    /**
     * Passes an empty argument array because the clause has no placeholders.
     */
    override fun getAllActiveCards(): List<CardEntity> {
        var cursor: Cursor? = null
        try {
            cursor = dataAccessor.dbAdapter.query(
                "CARDS", QueryParams(
                    cardColumns,
                    WhereClause(
                        "visibility_status = " +
                                "\"SHOW\" " +
                                " AND is_deleted = 0 ", arrayOf()
                    ),
                    orderBy = "last_updated_time DESC"
                )
            )
            return marshallingHelper.cardListFromCursor(cursor)
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG getAllActiveCards() : " }
        } finally {
            cursor?.close()
        }
        return emptyList()
    }

    /**
     * The two-argument call resolves to the imported top-level getBaseRequest, not to this
     * no-argument member, so there is no recursion.
     */
    override fun getBaseRequest(): BaseRequest {
        return getBaseRequest(context, sdkInstance)
    }

    override fun getSdkStatus(): SdkStatus {
        return CoreInternalHelper.getSdkStatus(context, sdkInstance)
    }

    override fun getUserUniqueId(): String? {
        return CoreInternalHelper.getUserUniqueId(context, sdkInstance)
    }

    /**
     * Reads the SDK status fresh on every call instead of caching it.
     */
    override fun isSdkEnabled(): Boolean {
        return CoreInternalHelper.getSdkStatus(context, sdkInstance).isEnabled
    }

    /**
     * Hard delete that ignores is_deleted: with currentTime 1000, rows with deletion_time 900 are
     * removed whether or not they were flagged, and rows with 0 are kept. Returns the adapter's
     * delete result, or -1 on exception.
     */
    override fun removeExpiredCards(currentTime: Long): Int {
        try {
            return dataAccessor.dbAdapter.delete(
                "CARDS",
                WhereClause(
                    "deletion_time < ? AND deletion_time > 0",
                    arrayOf("$currentTime")
                )
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG removeExpiredCards() : " }
        }
        return -1
    }

    /**
     * An empty input returns before any read or write. Otherwise the stored set is copied into a
     * new mutable set, merged with the input, and written back, so earlier ids are kept.
     */
    override fun saveDeletedCardId(cardIds: Set<String>) {
        if (cardIds.isEmpty()) {
            return
        }
        val deletedIds = getDeletedCardIds().toMutableSet()
        deletedIds.addAll(cardIds)
        dataAccessor.preference.putStringSet("card_deleted_ids", deletedIds)
    }

    /**
     * Logs the full array before storing it as its JSON string, the form getCategories parses.
     */
    override fun storeCategories(categories: JSONArray) {
        sdkInstance.logger.log { "$TAG storeCategories() : $categories" }
        dataAccessor.preference.putString("card_categories", categories.toString())
    }

    override fun storeLastCardSyncTime(lastSyncTime: Long) {
        dataAccessor.preference.putLong("card_last_sync_time", lastSyncTime)
    }

    override fun storeLastStatsSyncTime(lastSyncTime: Long) {
        dataAccessor.preference.putLong("card_stats_last_sync_time", lastSyncTime)
    }

    override fun storeShowAllTabState(showAllTab: Boolean) {
        dataAccessor.preference.putBoolean("card_show_all_tab", showAllTab)
    }

    /**
     * Merges with the stored ids the same way saveDeletedCardId does, but without an empty-input
     * shortcut, so an empty set still rewrites the current value.
     */
    override fun storeShownCards(cardIds: Set<String>) {
        val shownSet = getShownCards().toMutableSet()
        shownSet.addAll(cardIds)
        dataAccessor.preference.putStringSet("card_shown_ids", shownSet)
    }

    /**
     * Stored as a JSON string, which getSyncInterval parses back with a default fallback.
     */
    override fun storeSyncInterval(syncInterval: SyncInterval) {
        dataAccessor.preference.putString(
            "card_sync_interval",
            syncIntervalToJson(syncInterval).toString()
        )
    }

    /**
     * Writes the campaign-state columns plus is_pinned in one update keyed by card_id. Returns the
     * adapter's update result, or -1 on exception.
     */
    override fun updateCardState(
        cardId: String,
        campaignState: CampaignState,
        isPinned: Boolean,
        deletionTime: Long
    ): Int {
        try {
            val updateValues = marshallingHelper.campaignStateToContentValues(campaignState)
            updateValues.put("is_pinned", if (isPinned) 1 else 0)
            // -1 means the deletion time is left unchanged
            if (deletionTime != -1L) {
                // Any other value, including 0, is written. A deletion_time of 0 keeps the row out
                // of both the expiry query and removeExpiredCards.
                updateValues.put("deletion_time", deletionTime)
            }
            return dataAccessor.dbAdapter.update(
                "CARDS",
                updateValues,
                WhereClause("card_id = ? ", arrayOf(cardId))
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG updateCardState() : " }
        }
        return -1
    }

    /**
     * Stores the flag as 1 or 0 so that getNewCards can match it with is_new_card = 1.
     */
    override fun updateNewCardState(cardId: String, isNewCard: Boolean): Int {
        try {
            val updateValues = ContentValues().apply {
                put("is_new_card", if (isNewCard) 1 else 0)
            }
            return dataAccessor.dbAdapter.update(
                "CARDS",
                updateValues,
                WhereClause("card_id = ? ", arrayOf(cardId))
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(LogLevel.ERROR, e) { "$TAG updateNewCardState() : " }
        }
        return -1
    }

    override fun isStorageAndAPICallEnabled(): Boolean {
        return CoreInternalHelper.isStorageAndAPICallEnabled(context, sdkInstance)
    }

    /**
     * Returns false until storeShowAllTabState stores a value, and again after clearData removes
     * it.
     */
    override fun isShowAllTabEnabled(): Boolean {
        return dataAccessor.preference.getBoolean("card_show_all_tab", false)
    }
}
