/*
 * Turns raw Response2 results into Wrapper values: DataValue for a usable success, OptionalValue
 * for a failure. Only the sync response body is read; delete and stats succeed on the response
 * type alone.
 */
package com.moengage.cards.core.internal.repository.remote

import app.json.ApiUtils
import app.logger.Logger
import app.model.DataValue
import app.model.OptionalValue
import app.model.Wrapper
import app.net.request.Response2
import app.net.request.ResponseFailure
import app.net.request.ResponseSuccess
import cards.SyncData
import com.moengage.cards.core.internal.repository.CardParser
import com.moengage.cards.core.internal.repository.CardParsingUtils
import org.json.JSONObject

internal class ResponseParser(private val logger: Logger) {
    private val tag = "CardsCore_3.0.0_ResponseParser"

    /**
     * A success must hold a data object that has card_categories, deleted_card_ids and cards
     * arrays and a sync_intervals object. A missing or mistyped key throws a JSONException, which
     * is caught, logged and returned as OptionalValue; the same happens to any error from
     * CardParser. show_all_tab may be absent and then defaults to false. Categories are passed on
     * as the raw JSONArray.
     */
    fun parseSyncResponse2(response: Response2): Wrapper<SyncData> {
        return try {
            when (response) {
                is ResponseFailure -> OptionalValue()
                is ResponseSuccess -> {
                    val nodeList = JSONObject(response.data)
                    val dataObject = nodeList.getJSONObject("data")

                    val cardParser = CardParser(logger)

                    val categories = dataObject.getJSONArray("card_categories")
                    val syncInterval = CardParsingUtils.syncIntervalFromJson(dataObject.getJSONObject("sync_intervals"))
                    val deletedCardsArray = dataObject.getJSONArray("deleted_card_ids")
                    val deletedCards = ApiUtils.jsonArrayToStringSet2(deletedCardsArray)
                    val cards = cardParser.parseCards(jsonArray = dataObject.getJSONArray("cards"))
                    val showAllTabs = dataObject.optBoolean("show_all_tab", false)

                    DataValue(SyncData(
                        categories = categories,
                        syncInterval = syncInterval,
                        deletedCards = deletedCards,
                        cards = cards,
                        showAllTabs = showAllTabs
                    ))
                }
            }
        } catch (t: Throwable) {
            logger.log(1, t) { "$tag parseSyncResponse() : " }
            OptionalValue()
        }
    }

    /**
     * The response body is not read, so any ResponseSuccess counts as a completed delete.
     */
    fun parseDeleteResponse(response: Response2): Wrapper<Boolean> {
        return when (response) {
            is ResponseSuccess -> DataValue(true)
            is ResponseFailure -> OptionalValue()
        }
    }

    fun parseStatsResponse(response: Response2): Wrapper<Boolean> {
        return when (response) {
            is ResponseSuccess -> DataValue(true)
            is ResponseFailure -> OptionalValue()
        }
    }

}
