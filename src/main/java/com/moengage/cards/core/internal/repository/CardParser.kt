/*
 * Turns card JSON from the server into payloads, stored Card entities, list items and renderable
 * campaign cards, with each step feeding the next. parseCard turns server cards into CardPayload
 * objects. toCardEntity then builds a new entity, or mergeCard combines the payload with a saved
 * one. Stored entities go through toCardMeta into CardItem and then through toCardTemplate into
 * CampaignCard. The per-item converters catch exceptions, log them and return null, and the list
 * versions drop those nulls so one bad card does not stop the rest. Times and counts use -1 for
 * unset, which calculateExpiry and the display-control defaults rely on.
 */
package com.moengage.cards.core.internal.repository

import cardmodel.CampaignCard
import cardmodel.CampaignState
import cardmodel.CardMetaData
import cardmodel.CardStatus
import cardmodel.DisplayControl
import cardmodel.ShowTime
import cardmodel.TemplateBase
import entity.Card
import entity.CardGlobalState
import entity.CardItem
import entity.CardPayload
import com.moengage.core.internal.logger.Logger
import org.json.JSONArray
import org.json.JSONObject
import app.json.DateTimeUtils
import com.moengage.core.internal.utils.DeviceUtils
import java.util.Locale

internal class CardParser(private val logger: Logger) {

    private val tag = "CardsCore_3.0.0_CardParser"

    /**
     * Parses the json of a card into a [CardPayload].
     *
     * @param cardJson: JSON for the card
     *
     * @return The CardPayload created from the JSON, or null if parsing fails
     */
    fun parseCard(cardJson: JSONObject): CardPayload? {
        return try {
            // id and display_controls are required: getString and getJSONObject throw when either
            // is missing, so the card is dropped. A missing user_activity only yields default
            // state.
            val id = cardJson.getString("id")
            val globalState = parseGlobalState(cardJson.optJSONObject("user_activity"))
            val displayControlJson = cardJson.getJSONObject("display_controls")
            val displayControl = parseDisplayControl(displayControlJson)
            CardPayload(
                id,
                globalState,
                displayControl,
                cardJson
            )
        } catch (e: Exception) {
            logger.log(1, e, message = { "$tag cardDataFromJson() : " })
            null
        }
    }

    /**
     * Keeps input order and skips cards that parseCard rejects. A non-object element makes
     * getJSONObject throw, and that is not caught here, so it ends the whole call.
     */
    fun parseCards(cardsArray: JSONArray): List<CardPayload> {
        val cardList = mutableListOf<CardPayload>()
        val size = cardsArray.length()
        for (i in 0 until size) {
            val cardJson = cardsArray.getJSONObject(i)
            val card = parseCard(cardJson)
            if (card != null) {
                cardList += card
            }
        }
        return cardList
    }

    fun toMetaList(cardEntityList: List<Card>): List<CardItem> {
        val mutableMetaList = mutableListOf<CardItem>()

        cardEntityList.forEach {
            val envelop = toCardMeta(it)
            if (envelop != null) {
                mutableMetaList.add(envelop)
            }
        }

        return mutableMetaList
    }

    /**
     * Re-reads display controls and meta_data from the saved server payload, so a payload lacking
     * display_controls makes this entity drop out of toMetaList.
     */
    fun toCardMeta(cardEntity: Card): CardItem? {
        return try {
            val id = cardEntity.id
            val campaignId = cardEntity.campaignId
            val category = cardEntity.category
            val isPinned = cardEntity.isPinned
            val states = cardEntity.states
            val lastUpdatedAt = cardEntity.lastUpdatedAt
            val obj = cardEntity.serverCampaignPayload.getJSONObject("display_controls")
            val controls = parseDisplayControl(obj)
            val meta = parseMetaData(cardEntity.serverCampaignPayload)
            val isNewCard = cardEntity.isNewCard
            val expiredAt = cardEntity.expiredAt
            val campaignPayload = cardEntity.serverCampaignPayload

            CardItem(
                id,
                campaignId,
                category,
                isPinned,
                states,
                lastUpdatedAt,
                controls,
                meta,
                isNewCard,
                expiredAt,
                campaignPayload
            )
        } catch (e: Exception) {
            logger.log(1, e, message = { "$tag cardMetaFromCardModel() : " })
            null
        }
    }

    fun toCardEntities(cardPayloadList: List<CardPayload>, uniqueId: String): List<Card> {
        val mutableCardEntities = mutableListOf<Card>()
        cardPayloadList.forEach {
            val entity = toCardEntity(it, uniqueId)
            if (entity != null) {
                mutableCardEntities.add(entity)
            }
        }
        return mutableCardEntities
    }

    /**
     * Builds a fresh entity for a card not yet stored. The local show count starts at 0, so the
     * total holds only the counts of other unique ids, and expiry comes from the server's global
     * state first.
     */
    fun toCardEntity(cardPayload: CardPayload, uniqueId: String): Card? {
        return try {
            val isClicked = cardPayload.globalState.isClicked
            val firstSeen = cardPayload.globalState.firstSeen
            val firstDelivered = cardPayload.globalState.firstDelivered
            val showCount = sumShowCounts(
                localCount = 0L, cardPayload = cardPayload, uniqueId = uniqueId
            )
            val globalState = CampaignState(
                0L,
                isClicked,
                firstSeen,
                firstDelivered,
                showCount
            )
            val id = cardPayload.id
            // An unknown status makes valueOf throw IllegalArgumentException, and a missing
            // updated_at makes getLong throw. Both are caught below, and the card is skipped.
            val cardType = CardStatus.valueOf(cardPayload.payload.getString("status").uppercase())
            val category = cardPayload.payload.optString("category", "")
            val lastUpdateTime = cardPayload.payload.getLong("updated_at")
            val metaData = cardPayload.payload
            val isPinned = cardPayload.displayControl.isPinned
            val expiryTime = calculateExpiry(cardPayload.displayControl, cardPayload.globalState, globalState)
            val priority = cardPayload.payload.optInt("priority", 0)
            // New entities get id -1 and are flagged new and not deleted, in the positions that
            // mergeCard fills from the saved card.
            Card(
                -1L,
                id,
                cardType,
                category,
                lastUpdateTime,
                metaData,
                isPinned,
                globalState,
                expiryTime,
                true,
                false,
                priority
            )
        } catch (e: Exception) {
            logger.log(1, e, message = { "$tag cardDataToCardModel() : " })
            null
        }
    }

    fun toTemplates(cardMetaList: List<CardItem>): List<CampaignCard> {
        val cardTemplateList = mutableListOf<CampaignCard>()
        cardMetaList.forEach {
            val template = toCardTemplate(it)
            if (template != null) {
                cardTemplateList += template
            }
        }
        return cardTemplateList
    }

    /**
     * Returns null both when template_data is missing and when TemplateParser cannot build a
     * template, and toTemplates drops either case.
     */
    fun toCardTemplate(cardMeta: CardItem): CampaignCard? {
        return try {
            val json = cardMeta.payload.getJSONObject("template_data")
            val template = parseTemplate(json) ?: return null
            CampaignCard(
                cardMeta.id,
                cardMeta.campaignId,
                cardMeta.category,
                template,
                CardMetaData(
                    cardMeta.lastUpdatedAt,
                    cardMeta.isPinned,
                    cardMeta.expiredAt,
                    cardMeta.controls,
                    cardMeta.metaData,
                    cardMeta.isNewCard,
                    cardMeta.states,
                    cardMeta.payload
                )
            )
        } catch (e: Exception) {
            logger.log(1, e, message = { "$tag cardTemplateFromMeta() : " })
            null
        }
    }

    /**
     * A missing numeric control becomes -1 (unset), a missing is_pin becomes false, and a missing
     * show_time becomes an empty ShowTime.
     */
    fun parseDisplayControl(displayJson: JSONObject): DisplayControl {
        return DisplayControl(
            displayJson.optLong("expire_at", -1L),
            displayJson.optLong("expire_after_seen", -1L),
            displayJson.optLong("expire_after_delivered", -1L),
            displayJson.optLong("max_times_to_show", -1L),
            displayJson.optBoolean("is_pin", false),
            parseShowTime(displayJson.optJSONObject("show_time")),
        )
    }

    /**
     * An absolute expiry time wins; otherwise the expiry is counted from the first seen
     * or the first delivered time, preferring the global state over the local one.
     */
    fun calculateExpiry(
        controls: DisplayControl,
        globalCampaignState: CardGlobalState,
        campaignState: CampaignState
    ): Long {
        val expiryAt = -1L
        // Example: with expire_at absent, expire_after_seen 86400 and global first_seen 1000, the
        // result is 87400. With no first-seen time on either side the result is -1, and once
        // expire_after_seen is set, delivered-based expiry is not consulted.
        return when {
            controls.expiryTime != -1L -> controls.expiryTime
            controls.expiryAfterSeen != -1L && globalCampaignState.firstSeen != -1L -> globalCampaignState.firstSeen + controls.expiryAfterSeen
            controls.expiryAfterSeen != -1L -> if (campaignState.firstSeen != -1L) campaignState.firstSeen + controls.expiryAfterSeen else expiryAt
            controls.expiryAfterDelivered != -1L && globalCampaignState.firstDelivered != -1L -> globalCampaignState.firstDelivered + controls.expiryAfterDelivered
            controls.expiryAfterDelivered != -1L && campaignState.firstDelivered != -1L -> campaignState.firstDelivered + controls.expiryAfterDelivered
            else -> expiryAt
        }
    }

    fun parseTemplate(templateJson: JSONObject): TemplateBase? {
        val parser = TemplateParser(templateJson, logger)
        return parser.parse()
    }

    /**
     * Adds the show counts recorded for every unique id other than [uniqueId] to [localCount].
     */
    fun sumShowCounts(
        localCount: Long,
        cardPayload: CardPayload,
        uniqueId: String
    ): Long {
        // Example: show_count {a: 3, b: 2}, uniqueId a and localCount 5 give 5 + 2 = 7. The
        // current id's server entry is skipped, so that id counts only through localCount.
        var sum = localCount
        cardPayload.globalState.showCount.forEach {
            if (it.key != uniqueId) {
                sum += it.value
            }
        }

        return sum
    }

    /**
     * A missing user_activity gives no counts, not clicked, and -1 for both times. When the object
     * exists but lacks first_delivered, the current time in seconds is used, so delivery counts as
     * now.
     */
    fun parseGlobalState(activityJson: JSONObject?): CardGlobalState {
        return if (activityJson == null) {
            CardGlobalState(emptyMap(), false, -1L, -1L)
        } else {
            val showCount = parseShowCount(activityJson.optJSONObject("show_count"))
            CardGlobalState(
                showCount,
                activityJson.optBoolean("is_clicked", false),
                activityJson.optLong("first_seen", -1L),
                activityJson.optLong("first_delivered", DateTimeUtils.getCurrentTimeSeconds())
            )
        }
    }

    fun parseShowCount(payloadJson: JSONObject?): Map<String, Long> {
        // Null or empty input gives an empty map. A non-numeric value stops the loop, and the
        // entries read before it are still returned.
        if (payloadJson == null || payloadJson.length() == 0) {
            return HashMap()
        }

        val mutableMap = HashMap<String, Long>(payloadJson.length())
        val keys = payloadJson.keys()
        return try {
            while (keys.hasNext()) {
                val next = keys.next()
                mutableMap[next] = payloadJson.getLong(next)
            }
            mutableMap
        } catch (e: Exception) {
            logger.log(1, e, message = { "$tag jsonToShowCount() : " })
            mutableMap
        }
    }

    fun parseMetaData(campaignPayload: JSONObject): Map<String, Any> {
        // A card without meta_data gets an empty map. A meta_data value that is not an object
        // makes getJSONObject throw to the caller.
        if (!campaignPayload.has("meta_data")) return mapOf()

        return DeviceUtils.jsonToMap(campaignPayload.getJSONObject("meta_data"))
    }

    fun parseShowTime(showTimeJson: JSONObject?): ShowTime {
        // Without show_time, both times are empty strings. When the object exists, start_time and
        // end_time are both required, and getString throws if either is missing.
        showTimeJson ?: return ShowTime("", "")

        val startTime = showTimeJson.getString("start_time")
        val endTime = showTimeJson.getString("end_time")

        return ShowTime(startTime, endTime)
    }

    /**
     * Combines a fresh server payload with the stored entity. The id, new and deleted flags and
     * local show count come from the saved card, content fields come from the payload, and
     * engagement is merged. Nothing is caught here, so a bad status or a missing updated_at
     * reaches the caller.
     */
    fun mergeCard(
        cardPayload: CardPayload,
        savedCard: Card,
        uniqueId: String
    ): Card {
        val localShowCount = savedCard.states.localShowCount
        // The total adds the saved local count to the server counts of every other unique id; for
        // example, local 4 plus others {b: 2} gives 6.
        val totalShowCount = sumShowCounts(
            localCount = localShowCount, cardPayload = cardPayload, uniqueId = uniqueId
        )
        val showCount = savedCard.states.localShowCount
        // Clicked if either side recorded a click, so a merge never drops a click.
        val isClicked: Boolean = cardPayload.globalState.isClicked || savedCard.states.isClicked

        val firstTime = if (savedCard.states.firstSeen < cardPayload.globalState.firstSeen) {
            savedCard.states.firstSeen
        } else {
            cardPayload.globalState.firstSeen
        }

        // Keeps the smaller of the server and saved first-delivered times; on a tie the saved one
        // is used.
        val firstDeliveredTime = if (cardPayload.globalState.firstDelivered < savedCard.states.firstDelivered) {
            cardPayload.globalState.firstDelivered
        } else {
            savedCard.states.firstDelivered
        }

        val globalState = CampaignState(
            showCount,
            isClicked,
            firstTime,
            firstDeliveredTime,
            totalShowCount
        )

        val id = savedCard.id
        val cardTemplate = cardPayload.id
        val status = CardStatus.valueOf(cardPayload.payload.getString("status").uppercase(Locale.ROOT))
        val cardCategory = cardPayload.payload.optString("category", "")
        val cardUpdateAt = cardPayload.payload.getLong("updated_at")
        val cardMetadata = cardPayload.payload
        // A clicked card is unpinned even when the server still marks it is_pin.
        val isPinned = if (globalState.isClicked) {
            false
        } else {
            cardPayload.displayControl.isPinned
        }
        // Expiry falls back to the merged state when the server has no first-seen or
        // first-delivered time.
        val expiryTime = calculateExpiry(cardPayload.displayControl, cardPayload.globalState, globalState)
        val isNewCard = savedCard.isNewCard
        val isDeleted = savedCard.isDeleted
        val priority = cardPayload.payload.optInt("priority", 0)

        return Card(
            id,
            cardTemplate,
            status,
            cardCategory,
            cardUpdateAt,
            cardMetadata,
            isPinned,
            globalState,
            expiryTime,
            isNewCard,
            isDeleted,
            priority
        )
    }
}
