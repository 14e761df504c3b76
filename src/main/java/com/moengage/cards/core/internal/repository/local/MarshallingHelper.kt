/*
 * Converts card rows between the local database and Card2 objects. Reading goes through
 * cardFromCursor, which the list and map helpers call once per cursor row. Writing goes through
 * cardToValues and campaignStateToValues, which build ContentValues. The payload column holds text
 * encrypted with PayloadCipher and the campaign state holds JSON text, so reads and writes must
 * agree on columns, on storing booleans as 1 or 0, and on the cipher for the context and
 * sdkInstance held here.
 */
package com.moengage.cards.core.internal.repository.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.moengage.core.internal.model.SdkInstance
import app.security.PayloadCipher
import campaign.CampaignState
import campaign.CardStatus
import cards.Card2
import com.moengage.cards.core.internal.repository.CardParsingUtils
import org.json.JSONObject

internal class MarshallingHelper(
    private val context: Context,
    private val sdkInstance: SdkInstance,
) {
    private val tag = "CardsCore_3.0.0_MarshallingHelper"

    /**
     * Reads the row at the cursor's current position by column index, so the query must project
     * its columns in this order: row id, card id, category, campaign state, visibility status,
     * last updated time, payload, pinned, deletion time, new flag, deleted flag, priority. That is
     * the same order in which cardToValues puts them. Any failure, such as a status name
     * CardStatus.valueOf does not know, a payload that fails to decrypt or malformed JSON, is
     * logged and gives null instead of throwing.
     */
    fun cardFromCursor(cursor: Cursor): Card2? {
        return try {
            val id = cursor.getLong(0)
            val cardId = cursor.getString(1)
            val status = CardStatus.valueOf(cursor.getString(4))
            val category = cursor.getString(2)
            val lastSyncedTime = cursor.getLong(5)
            val payload = JSONObject(
                PayloadCipher.decrypt(context, sdkInstance, cursor.getString(6))
            )
            // Only a stored 1 reads as true; 0 or any other integer gives false.
            val pinned = cursor.getInt(7) == 1
            val campaignState =
                CardParsingUtils.campaignStateFromJson(JSONObject(cursor.getString(3)))
            val deletionTime = cursor.getLong(8)
            val newCard = cursor.getInt(9) == 1
            val isDeleted = cursor.getInt(10) == 1
            val priority = cursor.getInt(11)
            Card2(
                id = id,
                cardId = cardId,
                category = category,
                campaignState = campaignState,
                status = status,
                lastUpdatedTime = lastSyncedTime,
                payload = payload,
                isPinned = pinned,
                deletionTime = deletionTime,
                isNewCard = newCard,
                isDeleted = isDeleted,
                priority = priority
            )
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag cardModelFromCursor() : " }
            null
        }
    }

    /**
     * Walks every row from the first and keys each card by cardId, so when two rows share a cardId
     * the later row replaces the earlier one. Rows that fail to parse are skipped, and a null or
     * empty cursor gives an empty map. The cursor is left open for the caller.
     */
    fun cursorToCardMap(cursor: Cursor?): Map<String, Card2> {
        val cards = mutableMapOf<String, Card2>()
        if (cursor == null) return cards
        if (cursor.moveToFirst()) {
            do {
                val cardModel = cardFromCursor(cursor)
                if (cardModel != null) {
                    cards[cardModel.cardId] = cardModel
                }
            } while (cursor.moveToNext())
        }
        return cards
    }

    /**
     * Same walk as cursorToCardMap, but keeps every parsed card in cursor order, duplicates
     * included.
     */
    fun cursorToCards(cursor: Cursor?): List<Card2> {
        val cards = mutableListOf<Card2>()
        if (cursor == null) return cards
        if (cursor.moveToFirst()) {
            do {
                val cardModel = cardFromCursor(cursor)
                if (cardModel != null) {
                    cards.add(cardModel)
                }
            } while (cursor.moveToNext())
        }
        return cards
    }

    fun cursorToIdList(cursor: Cursor?): List<String> {
        val cardsIdList = mutableListOf<String>()
        if (cursor == null) return cardsIdList

        if (cursor.moveToFirst()) {
            do {
                cardsIdList.add(cursor.getString(0))
            } while (cursor.moveToNext())
        }
        return cardsIdList
    }

    fun cardToValues(cardEntity: Card2): ContentValues {
        val values = ContentValues()
        // An id of -1 marks a card with no row id, so _id is left out of the values rather than
        // written as -1.
        if(cardEntity.id != -1L) {
            values.put("_id", cardEntity.id)
        }
        values.put("card_id", cardEntity.cardId)
        values.put("category", cardEntity.category)
        values.put("campaign_state", CardParsingUtils.campaignStateToJson(cardEntity.campaignState).toString())
        values.put("visibility_status", cardEntity.status.name)
        values.put("last_updated_time", cardEntity.lastUpdatedTime)
        values.put("campaign_payload", PayloadCipher.encrypt(context, sdkInstance, cardEntity.payload.toString()))
        values.put("is_pinned", if (cardEntity.isPinned) 1 else 0)
        values.put("deletion_time", cardEntity.deletionTime)
        values.put("is_new_card", if (cardEntity.isNewCard) 1 else 0)
        values.put("is_deleted", if (cardEntity.isDeleted) 1 else 0)
        values.put("priority", cardEntity.priority)

        return values
    }

    /**
     * Holds only the campaign_state column, for updates that change nothing else on the row.
     */
    fun campaignStateToValues(campaignState: CampaignState): ContentValues {
        val values = ContentValues()
        values.put("campaign_state", CardParsingUtils.campaignStateToJson(campaignState).toString())
        return values
    }

}
