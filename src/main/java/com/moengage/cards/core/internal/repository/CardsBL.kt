/*
 * Carries out card lifecycle operations for one SDK instance: recording that a card was shown,
 * sending delivered and impression analytics events, saving campaign state, and flushing or
 * clearing stored cards. Storage goes through the repository from CardsManager, and the in-memory
 * id sets come from CardsManager's repository state for this instance. Most public methods log and
 * swallow any Throwable, so callers get no failure signal; onCardShown has no catch of its own.
 */
package com.moengage.cards.core.internal.repository

import analytics.AnalyticsHelper
import android.content.Context
import com.moengage.cards.core.internal.CardPropertiesMapper
import com.moengage.cards.core.internal.CardsManager
import com.moengage.core.Properties
import model.Card
import com.moengage.core.internal.model.SdkInstance
import app.json.DateTimeUtils

internal class CardsBL(private val sdkInstance: SdkInstance) {

    private val tag = "CardsCore_3.0.0_CardsBL"

    /**
     * Removes stored cards and empties the three id sets without flushing first, unlike onLogout.
     */
    fun clearData(context: Context) {
        try {
            sdkInstance.logger.log { "$tag clearData() : " }
            CardsManager.getCardRepository(context, sdkInstance).clearCards()
            CardsManager.getRepositoryState(sdkInstance).apply {
                expiredIds.clear()
                cardIds.clear()
                deliveredIds.clear()
            }
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "$tag clearData() : " }
        }
    }

    fun onCardShown(context: Context, card: Card) {
        sdkInstance.logger.log { "$tag onCardShown() : Card $card" }
        val repositoryState = CardsManager.getRepositoryState(sdkInstance)
        // deliveredIds makes this run once per card until clearData or onLogout empties the sets,
        // so repeat calls neither raise the counts nor send another impression.
        if (repositoryState.deliveredIds.contains(card.id)) {
            return
        }
        val campaignState = card.campaignState.state
        // Both counters change on the card's own state object, which updateCardState then saves.
        campaignState.localShowCount = campaignState.localShowCount + 1
        card.campaignState.state.totalShowCount += 1

        // -1 marks a card that has never been seen; first-seen must be set before updateCardState
        // so that the saved state holds it.
        if (card.campaignState.state.firstSeen == -1L) {
            updateFirstSeenTime(card)
        }
        repositoryState.deliveredIds.add(card.id)
        repositoryState.cardIds.add(card.id)
        updateCardState(context, card)
        trackCardImpression(context, card)
    }

    fun onLogout(context: Context) {
        try {
            sdkInstance.logger.log { "$tag onLogout() : " }
            // The two flushes run before clearCards, so they act on what is stored before it is
            // cleared; the id sets are then emptied as in clearData.
            CardsManager.getCardRepository(context, sdkInstance).apply {
                flushDeletedCards()
                flushCampaignStateList()
                clearCards()
            }
            CardsManager.getRepositoryState(sdkInstance).apply {
                expiredIds.clear()
                cardIds.clear()
                deliveredIds.clear()
            }
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "$tag onLogout() : " }
        }
    }

    fun syncData(context: Context) {
        try {
            sdkInstance.logger.log { "$tag syncData() : " }
            // Flushes without clearing anything, so cards and id sets stay in place.
            CardsManager.getCardRepository(context, sdkInstance).apply {
                flushDeletedCards()
                flushCampaignStateList()
            }
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "$tag syncData() : " }
        }
    }

    fun trackCardDelivered(context: Context) {
        try {
            sdkInstance.logger.log { "$tag trackCardDelivered() : " }
            val cardRepository = CardsManager.getCardRepository(context, sdkInstance)
            val cards = cardRepository.getAllCards()

            if (cards.isNotEmpty()) {
                // toMetaList gives CardMeta objects; a delivered event is sent only for a card
                // that is still flagged new and passes canShowCard at this moment.
                val showableCardIds = CardParser(sdkInstance.logger).toMetaList(cards)
                val currentTime = DateTimeUtils.getCurrentTimeMillis()
                val evaluator = CardEvaluator(sdkInstance.logger)

                // An exception on one card ends the loop, so later cards get no event on this call
                // and keep their new flag.
                showableCardIds.forEach { card ->
                    if (card.isNewCard && evaluator.canShowCard(card, currentTime)) {
                        val properties = Properties()
                        CardPropertiesMapper.addDeliveryProperties(card.category, card.campaignId, properties)
                        properties.setNonInteractive()
                        AnalyticsHelper.trackEvent(context, "MOE_CARD_DELIVERED", properties, sdkInstance.instanceMeta.instanceId)
                        // Clearing the new flag stops the same card from raising another delivered
                        // event on a later call.
                        cardRepository.updateNewCardState(card.id, false)
                    }
                }
            }
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "$tag trackCardDelivered() : " }
        }
    }

    private fun trackCardImpression(
        context: Context,
        card: Card
    ) {
        // The impression event is marked non-interactive, as the delivered event is.
        val properties = Properties()
        CardPropertiesMapper.addImpressionProperties(card, properties)
        properties.setNonInteractive()
        AnalyticsHelper.trackEvent(context, "MOE_CARD_IMPRESSION", properties, sdkInstance.instanceMeta.instanceId)
    }

    fun updateCardState(
        context: Context,
        card: Card
    ) {
        try {
            sdkInstance.logger.log { "$tag updateCardState() : $card" }
            // Saves the state, payload and logical expiry under the card id; a failure is only
            // logged.
            CardsManager.getCardRepository(context, sdkInstance).updateCampaignState(
                card.id,
                card.campaignState.state,
                card.campaignState.campaignPayload,
                card.campaignState.logicalExpiryTime
            )
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) { "$tag updateCardState() : " }
        }
    }

    private fun updateFirstSeenTime(card: Card) {
        card.campaignState.state.firstSeen = DateTimeUtils.getCurrentTimeSeconds()

        // A start time of -1 leaves logicalExpiryTime unchanged. Otherwise it is first-seen plus
        // that offset, so a first-seen of 1000 with a start time of 3600 gives 4600.
        if (card.campaignState.expiry.startTime != -1L) {
            card.campaignState.logicalExpiryTime =
                card.campaignState.state.firstSeen + card.campaignState.expiry.startTime
        }
    }
}
