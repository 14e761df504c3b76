/*
 * Decides whether cards may be shown now and whether a card sync is due. canShowCard applies a
 * show-count cap, the daily time slot and expiry in that order, and it stops and logs at the first
 * check that fails; filterShowableCards applies it to a list. The sync checks are plain arithmetic
 * on times the caller supplies, so those times must all use one unit.
 */
package com.moengage.cards.core.internal.repository

import androidx.annotation.VisibleForTesting
import app.core.sdk.ConditionEvaluator
import com.moengage.core.internal.logger.Logger
import meta.CardMeta
import model.ShowTime
import java.util.Calendar

internal class CardEvaluator(private val logger: Logger) {
    private val tag = "CardsCore_3.0.0_Evaluator"

    fun canShowCard(
        card: CardMeta,
        currentTime: Long
    ): Boolean {
        // A maxTimes of -1 disables the cap; otherwise reaching it, such as 3 shows out of 3,
        // rejects the card.
        if (card.displayRules.maxTimes != -1L && card.showCount.actual >= card.displayRules.maxTimes) {
            logger.log(3) {
                "$tag canShowCard() : Cannot show card, already shown max times. " +
                    "Card-id: ${card.id}"
            }
            return false
        }

        if (!isInTimeSlot(card.displayRules.showTime)) {
            logger.log(3) {
                "$tag canShowCard() : Cannot show card, not in the time slot. Card-id: ${card.id}"
            }
            return false
        }

        // Expiry is in seconds and currentTime is in milliseconds, so 5500 ms becomes 5 and an
        // expiry of 4 has passed; an expiry of -1 means the card never expires.
        if (card.expiry != -1L && card.expiry < currentTime / 1000) {
            logger.log(3) {
                "$tag canShowCard() : Card has expired. Card-id: ${card.id}"
            }
            return false
        }
        return true
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isInTimeSlot(showtime: ShowTime): Boolean {
        // Empty bounds allow the card at any time of day.
        if (showtime.startTime.isEmpty() || showtime.endTime.isEmpty()) {
            return true
        }
        // "HH:mm" becomes HH*100+mm, so "09:30" gives 930; both bounds go to ConditionEvaluator
        // with the device's local hour and minute.
        val start = showtime.startTime.split(":").run {
            (this[0].toInt().times(100) + this[1].toInt()).toLong()
        }
        val end = showtime.endTime.split(":").run {
            (this[0].toInt().times(100) + this[1].toInt()).toLong()
        }
        val calendar = Calendar.getInstance()
        val evaluator = ConditionEvaluator()
        return evaluator.isWithinTimeWindow(start, end, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
    }

    fun filterShowableCards(
        cardList: List<CardMeta>,
        currentTime: Long
    ): List<CardMeta> {
        // Input order is kept, and cards that fail any check are dropped.
        val showableCards = mutableListOf<CardMeta>()
        cardList.forEach {
            if (canShowCard(it, currentTime)) {
                showableCards.add(it)
            }
        }
        return showableCards
    }

    fun isSyncRequired(
        hasCardsSynced: Boolean,
        syncInterval: Long,
        lastSyncTime: Long,
        currentTime: Long
    ): Boolean {
        // A sync is due if cards have never synced or the interval has strictly passed: a last
        // sync of 1000 plus an interval of 300 is due at 1301, not at 1300.
        return !hasCardsSynced || lastSyncTime + syncInterval < currentTime
    }

    fun isSyncIntervalElapsed(
        lastSyncTime: Long,
        syncInterval: Long,
        currentTime: Long
    ): Boolean {
        return lastSyncTime + syncInterval < currentTime
    }
}
