/*
 * Puts a local card store and a remote cards API behind one object that implements both
 * interfaces, mostly by passing each call straight through. On top of that it selects the cards to
 * show for a category, counts deliverable cards, pushes stored stats and deletions to the server,
 * and runs a full sync that merges server payloads into stored cards. The card store returned by
 * CardsManager.getCardStore holds shared in-memory state: pending deleted ids, ids whose stats
 * need storing, and the first-sync flag. Stats and deletions follow the same order: the in-memory
 * set is written to local storage, then cleared, then sent remotely. The local copy is cleared
 * only after a ResultSuccess response.
 */
package com.moengage.cards.core.internal.repository

import campaign.CampaignState
import cardmodel.Card
import cardmodel.CardItem
import cardmodel.CardPayload
import cardmodel.SyncData
import com.moengage.cards.core.model.SyncInterval
import com.moengage.cards.core.internal.CardsManager
import com.moengage.cards.core.internal.repository.local.LocalCardRepository
import com.moengage.cards.core.internal.repository.remote.CardsApi
import kotlinx.serialization.json.JsonObject as DeviceIdentifiers
import app.errors.NetworkException
import app.model.OptionalValue
import model.ResultSuccess
import com.moengage.core.internal.model.SdkInstance
import app.model.Wrapper
import network.model.BaseRequest
import org.json.JSONArray
import org.json.JSONObject
import sync.CardIdsRequest
import sync.CardSyncRequest
import sync.PayloadRequest
import com.moengage.cards.core.model.enums.SyncType
import app.json.DateTimeUtils
import com.moengage.core.internal.utils.DeviceUtils
import app.json.JsonBuilder

/**
 * Callers receive a single object that satisfies both CardsApi and LocalCardRepository, while the
 * real work goes to remoteRepository and localRepository; the overrides below add no logic of
 * their own.
 */
internal class CardRepository(
    private val remoteRepository: CardsApi,
    private val localRepository: LocalCardRepository,
    private val sdkInstance: SdkInstance,
) : CardsApi, LocalCardRepository {

    /**
     * Every log message from this class starts with this prefix, so the method name in each
     * message can be searched for.
     */
    private val tag = "CardsCore_3.0.0_CardRepository"

    override fun saveCategories(categories: JSONArray) {
        localRepository.saveCategories(categories)
    }

    override fun setLastSyncTime(time: Long) {
        localRepository.setLastSyncTime(time)
    }

    override fun clearCardStats() {
        localRepository.clearCardStats()
    }

    override fun getCardIdsWithStats(): Set<String> {
        return localRepository.getCardIdsWithStats()
    }

    override fun getCategories(): List<String> {
        return localRepository.getCategories()
    }

    override fun isInitialised(): Boolean {
        return localRepository.isInitialised()
    }

    override fun setInitialised(state: Boolean) {
        localRepository.setInitialised(state)
    }

    override fun getExpiredCardIds(currentTime: Long): Set<String> {
        return localRepository.getExpiredCardIds(currentTime)
    }

    override fun setLastStatsSyncTime(time: Long) {
        localRepository.setLastStatsSyncTime(time)
    }

    override fun getAllCards(): List<Card> {
        return localRepository.getAllCards()
    }

    override fun updateNewCardState(cardId: String, isNewCard: Boolean): Int {
        return localRepository.updateNewCardState(cardId, isNewCard)
    }

    /**
     * Returns the category's pinned card first, if one is showable, and then every other card of
     * the category that filterShowableCards keeps at the current time in milliseconds. Example:
     * pinned card P is showable and the category holds P, A and B, where only A passes the filter;
     * the result is [P, A]. It returns an empty list when the module is disabled or anything
     * throws.
     */
    fun getCardsByCategory(category: String): List<CardItem> {
        try {
            sdkInstance.logger.log {
                "$tag cardsByCategory() : Fetching for category: $category"
            }

            if (!isModuleEnabled()) {
                return emptyList()
            }

            val eligibleCards = mutableListOf<CardItem>()
            val pinnedCardMeta: CardItem? = getPinnedCardForCategory(category)
            if (pinnedCardMeta != null) {
                eligibleCards.add(pinnedCardMeta)
            }

            // "All" is a literal sentinel that reads every stored card instead of one category's
            // cards.
            val allCards: List<Card> = if (category == "All") {
                localRepository.getAllCards()
            } else {
                localRepository.getCardsForCategory(category)
            }

            sdkInstance.logger.log {
                "$tag cardsByCategory() : Cards for category $allCards"
            }

            val filteredCards = mutableListOf<Card>()
            // Drops the pinned card so it is not listed twice; when there is no pinned card,
            // pinnedCardMeta?.cardId is null and every card is kept.
            allCards.forEach { card ->
                if (card.cardId != pinnedCardMeta?.cardId) {
                    filteredCards.add(card)
                }
            }
            sdkInstance.logger.log {
                "$tag cardsByCategory() : Filtered Cards: $filteredCards"
            }

            // Convert to meta
            val cardMetaList: List<CardItem> = CardParser(sdkInstance.logger).toMetaList(filteredCards)

            val showableCards: List<CardItem> = CardEvaluator(sdkInstance.logger)
                .filterShowableCards(cardMetaList, DateTimeUtils.getCurrentTimeMillis())

            eligibleCards.addAll(showableCards)

            return eligibleCards
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag cardsByCategory() : "
            }
        }
        return emptyList()
    }

    /**
     * The expired ids are read before the rows are deleted so they can be queued in the card
     * store's deletedCardIds; flushDeletedCards later reports them to the server. Reading them
     * after deleteExpiredCards would find nothing. currentTime is expected in seconds, as passed
     * from syncCards.
     */
    fun cleanupExpiredCards(currentTime: Long) {
        val expiredCards: Set<String> = getExpiredCardIds(currentTime)
        if (expiredCards.isNotEmpty()) {
            val cardStore = CardsManager.getCardStore(sdkInstance)
            cardStore.deletedCardIds.addAll(expiredCards)
        }
        deleteExpiredCards(currentTime)
    }

    /**
     * Counts how many cards from getCardsToSync pass canShowCard at the current millisecond time.
     * For example, three cards with two showable gives 2. It returns 0 when the module is
     * disabled, when there are no cards, or on any failure.
     */
    fun getNewCardCount(): Long {
        try {
            sdkInstance.logger.log {
                "$tag getNewCardCount() : Will fetch new cards."
            }

            if (!isModuleEnabled()) {
                return 0L
            }

            val localCards: List<Card> = localRepository.getCardsToSync()

            if (localCards.isEmpty()) {
                return 0L
            }

            val cardMetaList: List<CardItem> = CardParser(sdkInstance.logger).toMetaList(localCards)

            val cardEvaluator = CardEvaluator(sdkInstance.logger)
            val now = DateTimeUtils.getCurrentTimeMillis()

            var deliverableCount = 0L
            cardMetaList.forEach { cardItem ->
                if (cardEvaluator.canShowCard(cardItem, now)) {
                    deliverableCount += 1L
                }
            }

            return deliverableCount
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag getNewCardCount() : "
            }
            return 0L
        }
    }

    /**
     * Returns the first pinnable card, in the order the local store returns them, that canShowCard
     * accepts now. The return inside forEach leaves the whole function because forEach is inline.
     * It returns null when no card qualifies or when anything throws.
     */
    private fun getPinnedCardForCategory(category: String): CardItem? {
        try {
            val pinnedCards: List<Card> = if (category == "All") {
                localRepository.getAllPinnableCards()
            } else {
                localRepository.getPinnableCardsForCategory(category)
            }

            if (pinnedCards.isEmpty()) {
                return null
            }

            val cardMetaList: List<CardItem> = CardParser(sdkInstance.logger).toMetaList(pinnedCards)

            val now = DateTimeUtils.getCurrentTimeMillis()

            val cardEvaluator = CardEvaluator(sdkInstance.logger)

            cardMetaList.forEach { cardItem ->
                if (cardEvaluator.canShowCard(cardItem, now)) {
                    return cardItem
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag getPinnedCardForCategory() : "
            }
        }
        return null
    }

    /**
     * All four checks must pass; because && short-circuits, isAccountEnabled is only read when the
     * earlier three are true.
     */
    private fun isModuleEnabled(): Boolean {
        val featureEnabled = isCardsEnabled() &&
            sdkInstance.remoteConfig.isAppEnabled &&
            sdkInstance.remoteConfig.cardConfig.isEnabled &&
            isAccountEnabled()
        sdkInstance.logger.log {
            "$tag isModuleEnabled() : isEnabled? $featureEnabled"
        }
        return featureEnabled
    }

    /**
     * Moves the in-memory stats ids into local storage, empties the in-memory set, then tries to
     * send all stored stats. The ids are stored before the clear, so they survive even if the
     * network call fails.
     */
    fun syncStoredCardStats() {
        val cardWithStats: Set<String> = CardsManager.getCardStore(sdkInstance).statsCardIds

        if (cardWithStats.isNotEmpty()) {
            storeCardStats(cardWithStats)
        }

        CardsManager.getCardStore(sdkInstance).statsCardIds.clear()

        syncCardStats()
    }

    /**
     * Same order as for stats: pending deleted ids are written locally, the in-memory set is
     * cleared, then stored deletions are sent to the server.
     */
    fun flushDeletedCards() {
        storeDeletedCards(CardsManager.getCardStore(sdkInstance).deletedCardIds)
        CardsManager.getCardStore(sdkInstance).deletedCardIds.clear()
        syncDeletedCards()
    }

    /**
     * If nothing is stored yet, every payload is converted and saved as new in one call. Otherwise
     * each payload is matched by cardId against storedCards: a match is merged with the local card
     * and becomes an update, and an unmatched payload becomes a new card. This mutates the
     * caller's map.
     */
    fun mergeCards(
        storedCards: MutableMap<String, Card>,
        currentCards: List<CardPayload>,
        syncRequest: CardSyncRequest,
    ) {
        // Merge Cards
        val parser = CardParser(sdkInstance.logger)
        // Fast path: with no local cards there is nothing to merge against.
        if (storedCards.isEmpty()) {
            val newCards: List<Card> = parser.toCardEntities(currentCards, syncRequest.requestId)
            saveCards(newCards, emptyList())
            return
        }

        val newCards = mutableListOf<Card>()
        val updatedCards = mutableListOf<Card>()

        currentCards.forEach { serverPayload ->
            val localCard = storedCards[serverPayload.cardId]
            if (localCard != null) {
                val resultCard: Card = parser.mergeCard(
                    serverPayload,
                    localCard,
                    syncRequest.requestId,
                )
                // Removing each matched entry leaves storedCards holding only the cards the server
                // did not send in this response.
                storedCards.remove(serverPayload.cardId)
                updatedCards.add(resultCard)
            } else {
                // New card from server
                val resultCard: Card? = parser.toCardEntity(
                    serverPayload,
                    syncRequest.requestId
                )

                // toCardEntity can return null, and such payloads are silently skipped.
                resultCard?.let {
                    newCards.add(it)
                }
            }
        }

        // Ids of new cards are queued in the card store so their stats get stored on the next
        // syncStoredCardStats.
        newCards.forEach {
            CardsManager.getCardStore(sdkInstance).statsCardIds.add(it.cardId)
        }

        saveCards(newCards, updatedCards)
    }

    /**
     * Builds one stats entry: card_id is always present, and each other field is added only when
     * it is positive or true. Example: showCount 2, not clicked, firstDelivered 0 and firstSeen 50
     * give card_id, show_count 2 and first_seen 50, with no is_clicked and no first_delivered.
     */
    private fun buildCardStatsJson(card: Card): JSONObject {
        val builder = JsonBuilder()
        builder.putString("card_id", card.cardId)
        if (card.cardItem.showCount > 0) {
            builder.putLong("show_count", card.cardItem.showCount)
        }
        if (card.cardItem.isClicked) {
            builder.putBoolean("is_clicked", true)
        }
        if (card.cardItem.firstDelivered > 0) {
            builder.putLong("first_delivered", card.cardItem.firstDelivered)
        }
        if (card.cardItem.firstSeen > 0) {
            builder.putLong("first_seen", card.cardItem.firstSeen)
        }
        return builder.getJson()
    }

    /**
     * Sends stats for every id in local stats storage in one request. Stats are cleared and the
     * sync time is recorded in seconds only on ResultSuccess; otherwise they stay for the next
     * attempt.
     */
    private fun syncCardStats() {
        sdkInstance.logger.log {
            "$tag syncCardStats() : Will sync stats now"
        }

        if (!isModuleEnabled()) {
            return
        }

        val cardIds: Set<String> = getCardIdsWithStats()
        sdkInstance.logger.log {
            "$tag syncCardStats() : Will sync stats for ids: $cardIds"
        }
        if (cardIds.isEmpty()) {
            return
        }
        val statsArray = JSONArray()

        cardIds.forEach { cardId ->
            val localCard: Card? = getCardById(cardId)
            // Ids whose card no longer exists locally are skipped, so they add nothing to the
            // request.
            if (localCard != null) {
                val stats: JSONObject = buildCardStatsJson(localCard)
                statsArray.put(stats)
            }
        }

        // The array can be empty even with a non-empty id set when none of those cards still
        // exist.
        if (statsArray.length() == 0) {
            sdkInstance.logger.log {
                "$tag syncCardStats() : Not stats to sync"
            }
            return
        }

        val payloadRequest = PayloadRequest(
            getAppInfo(),
            DeviceUtils.getDeviceId(),
            statsArray,
        )

        val result = remoteRepository.syncStats(payloadRequest)

        if (result is ResultSuccess<*>) {
            clearCardStats()
            val currentTime = DateTimeUtils.getCurrentTimeSeconds()
            setLastStatsSyncTime(currentTime)
        }
    }

    override fun clearCards() {
        localRepository.clearCards()
    }

    override fun isAccountEnabled(): Boolean {
        return localRepository.isAccountEnabled()
    }

    override fun deleteCards(deleteRequest: CardIdsRequest): Wrapper {
        return remoteRepository.deleteCards(deleteRequest)
    }

    override fun isCardsEnabled(): Boolean {
        return localRepository.isCardsEnabled()
    }

    override fun syncCards(syncRequest: CardSyncRequest): Wrapper {
        return remoteRepository.syncCards(syncRequest)
    }

    override fun syncStats(statsRequest: PayloadRequest): Wrapper {
        return remoteRepository.syncStats(statsRequest)
    }

    override fun getAppInfo(): BaseRequest {
        return localRepository.getAppInfo()
    }

    override fun getCardsForCategory(category: String): List<Card> {
        return localRepository.getCardsForCategory(category)
    }

    override fun saveCards(newCardList: List<Card>, updateCardList: List<Card>) {
        localRepository.saveCards(newCardList, updateCardList)
    }

    override fun getStatsLastSyncTime(): Long {
        return localRepository.getStatsLastSyncTime()
    }

    override fun getCardById(cardId: String): Card? {
        return localRepository.getCardById(cardId)
    }

    override fun getSyncInterval(): SyncInterval {
        return localRepository.getSyncInterval()
    }

    override fun getStoredCards(): Map<String, Card> {
        return localRepository.getStoredCards()
    }

    override fun deleteCardById(cardId: String): Int {
        return localRepository.deleteCardById(cardId)
    }

    override fun getSyncedCardIds(): List<String> {
        return localRepository.getSyncedCardIds()
    }

    override fun getAllPinnableCards(): List<Card> {
        return localRepository.getAllPinnableCards()
    }

    override fun getDeletedCardIds(): Set<String> {
        return localRepository.getDeletedCardIds()
    }

    override fun getPinnableCardsForCategory(category: String): List<Card> {
        return localRepository.getPinnableCardsForCategory(category)
    }

    override fun setSyncInterval(syncInterval: SyncInterval) {
        localRepository.setSyncInterval(syncInterval)
    }

    override fun getLastSyncTime(): Long {
        return localRepository.getLastSyncTime()
    }

    override fun updateCardStatus(
        cardId: String,
        campaignState: CampaignState,
        isPinned: Boolean,
        deletionTime: Long,
    ): Int {
        return localRepository.updateCardStatus(cardId, campaignState, isPinned, deletionTime)
    }

    override fun clearDeletedCards() {
        localRepository.clearDeletedCards()
    }

    override fun deleteExpiredCards(time: Long): Int {
        return localRepository.deleteExpiredCards(time)
    }

    override fun storeDeletedCards(cardIds: Set<String>) {
        localRepository.storeDeletedCards(cardIds)
    }

    override fun storeCardStats(cardIds: Set<String>) {
        localRepository.storeCardStats(cardIds)
    }

    override fun getCardsToSync(): List<Card> {
        return localRepository.getCardsToSync()
    }

    /**
     * Sends all locally stored deleted ids in one CardIdsRequest. The local list is cleared only
     * on ResultSuccess, so ids from a failed call are sent again on the next flush. Any throwable
     * is logged and swallowed.
     */
    private fun syncDeletedCards() {
        try {
            sdkInstance.logger.log {
                "$tag syncDeletedCards() : Will sync deleted cards."
            }
            if (!isModuleEnabled()) {
                return
            }

            val deletedCardIds: Set<String> = getDeletedCardIds()

            if (deletedCardIds.isEmpty()) {
                sdkInstance.logger.log {
                    "$tag syncDeletedCards() : No cards to delete."
                }
                return
            }

            sdkInstance.logger.log {
                "$tag syncDeletedCards() : Deleting cards: $deletedCardIds"
            }

            val deleteRequest = CardIdsRequest(
                getAppInfo(),
                deletedCardIds,
                DeviceUtils.getDeviceId()
            )

            val result = remoteRepository.deleteCards(deleteRequest)
            if (result is ResultSuccess<*>) {
                clearDeletedCards()
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag syncDeletedCards() : "
            }
        }
    }

    /**
     * Locking on the class object means that only one syncCards call runs at a time across all
     * CardRepository instances. If the module is disabled it throws NetworkException to the caller
     * instead of returning. It returns true only when the server sent deleted ids or cards.
     */
    fun syncCards(
        syncType: SyncType,
        identifiers: DeviceIdentifiers?,
    ): Boolean = synchronized(CardRepository::class.java) {
        if (!isModuleEnabled()) {
            throw NetworkException("Account/SDK disabled.")
        }

        sdkInstance.logger.log {
            "$tag syncCards() : Will try to sync cards, type: $syncType identifiers: $identifiers, " +
                "Last Sync Time: ${getLastSyncTime()}, " +
                " Sync Interval: ${getSyncInterval()}"
        }

        val cardEvaluator = CardEvaluator(sdkInstance.logger)

        // One timestamp in seconds drives the interval check, the new last-sync time and the
        // expiry cleanup, so all three agree on "now".
        val currentTimeInSeconds = DateTimeUtils.getCurrentTimeSeconds()

        // An immediate sync skips the interval check.
        val syncRequired = syncType == SyncType.IMMEDIATE ||
            cardEvaluator.isSyncRequired(
                CardsManager.getCardStore(sdkInstance).isFirstSync,
                getSyncIntervalFor(syncType, getSyncInterval()),
                getLastSyncTime(),
                currentTimeInSeconds
            )

        // Interval not yet elapsed: nothing is requested and false is returned.
        if (!syncRequired) {
            sdkInstance.logger.log {
                "$tag syncCards() : Sync not required."
            }
            return@synchronized false
        }
        sdkInstance.logger.log {
            "$tag syncCards() : Syncing Cards."
        }

        // The last sync time and synced ids are read here, before setLastSyncTime overwrites the
        // time below, so the server sees the previous sync point.
        val cardSyncRequest = CardSyncRequest(
            localRepository.getAppInfo(),
            DeviceUtils.getDeviceId(),
            getLastSyncTime(),
            localRepository.getSyncedCardIds(),
            identifiers
        )

        val result = remoteRepository.syncCards(cardSyncRequest)

        // An OptionalValue result counts as failure: false is returned and no stored state is
        // touched.
        if (result is OptionalValue<*>) {
            return@synchronized false
        }

        // Success case
        val syncData: SyncData = (result as ResultSuccess<*>).value as SyncData

        // Persist sync data
        setLastSyncTime(currentTimeInSeconds)

        // A null interval from the server keeps the stored interval.
        syncData.syncInterval?.let { setSyncInterval(it) }
        setInitialised(syncData.isInitialised)

        // Local deletion
        val deletedCardIds = syncData.deletedCardIds
        // Tracks whether the server changed the card set; expiry cleanup alone does not set it.
        var wasCardMutated = false
        if (deletedCardIds.isNotEmpty()) {
            wasCardMutated = true
            deletedCardIds.forEach { id -> deleteCardById(id) }
        }

        // Categories from the response are saved before the merge, whether or not any cards
        // arrived.
        saveCategories(syncData.categories)

        // Remove expired cards
        cleanupExpiredCards(currentTimeInSeconds)

        // Stored cards are read after server deletions and expiry cleanup, so removed cards are
        // not matched in the merge. The map is copied into a mutable map because mergeCards
        // removes matched entries from it.
        val storedCards = localRepository.getStoredCards().toMutableMap()
        val serverCards: List<CardPayload> = syncData.cards
        if (serverCards.isNotEmpty()) {
            wasCardMutated = true
            mergeCards(storedCards, serverCards, cardSyncRequest)
        }

        wasCardMutated
    }

    /**
     * Maps each sync type to its own interval from the stored SyncInterval. The when expression
     * covers all four types, so adding a SyncType value requires a new branch here.
     */
    private fun getSyncIntervalFor(
        syncType: SyncType,
        syncInterval: SyncInterval
    ): Long {
        return when (syncType) {
            SyncType.APP_OPEN -> syncInterval.appOpen
            SyncType.INBOX_OPEN -> syncInterval.inboxOpen
            SyncType.PULL_TO_REFRESH -> syncInterval.pullToRefresh
            SyncType.IMMEDIATE -> syncInterval.immediate
        }
    }
}
