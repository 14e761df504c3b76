/*
 * Builds the JSON bodies for the delete, sync and stats requests with kotlinx.serialization
 * builders; ApiManager calls one method per request and serializes the result. Every body carries
 * the request id and the request's query params as converted by ParamValues.
 */
package com.moengage.cards.core.internal.repository.remote

import app.params.ParamValues
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import sync.CardIdsRequest
import sync.CardSyncRequest
import sync.PayloadRequest

internal class RequestBodyBuilder {

    /**
     * Produces request_id, a data array and query_params. The data array always holds exactly one
     * object, made of unique_ids with the single uniqueId and card_ids. An empty cardIds list
     * gives an empty card_ids array.
     */
    fun deleteBody(deleteRequest: CardIdsRequest): JsonObject =
        buildJsonObject {
            put("request_id", deleteRequest.requestId)
            putJsonArray("data") {
                addJsonObject {
                    putJsonArray("unique_ids") {
                        add(deleteRequest.uniqueId)
                    }
                    putJsonArray("card_ids") {
                        deleteRequest.cardIds.forEach {
                            add(it)
                        }
                    }
                }
            }
            put("query_params", ParamValues.fromQueryParams(deleteRequest.baseRequest.queryParams))
        }

    /**
     * prev_sync_card_ids keeps the order of cardIdList. moe_os_type is added only when the os type
     * is not null, and identifiers only when they are neither null nor empty, so an absent value
     * drops the key instead of sending null.
     */
    fun syncBody(syncRequest: CardSyncRequest): JsonObject =
        buildJsonObject {
            put("last_updated_time", syncRequest.lastSyncTime)
            putJsonArray("prev_sync_card_ids") {
                syncRequest.cardIdList.forEach {
                    add(it)
                }
            }
            put("request_id", syncRequest.requestId)
            putJsonArray("platforms") {
                add(platformOf(syncRequest.platformInfo.platformType))
            }
            put("unique_id", syncRequest.uniqueId)
            put("query_params", ParamValues.fromQueryParams(syncRequest.baseRequest.queryParams))
            val osType = syncRequest.platformInfo.osType
            if (osType != null) {
                put("moe_os_type", osType)
            }
            if (!syncRequest.identifiers.isNullOrEmpty()) {
                put("identifiers", syncRequest.identifiers)
            }
        }

    fun statsBody(statsRequest: PayloadRequest): JsonObject =
        buildJsonObject {
            put("request_id", statsRequest.requestId)
            put("unique_id", statsRequest.uniqueId)
            put("query_params", ParamValues.fromQueryParams(statsRequest.baseRequest.queryParams))
            put("data", ParamValues.fromJsonObject(statsRequest.payloadJson))
        }

    /**
     * Only "TV" is sent unchanged; any other type is lowercased, so "ANDROID" becomes "android"
     * and "Tv" becomes "tv".
     */
    private fun platformOf(platformType: String): String {
        return when (platformType) {
            "TV" -> platformType
            else -> platformType.lowercase()
        }
    }
}
