/*
 * Declares the remote cards operations (sync, stats upload and delete), each answering with a
 * Wrapper instead of a raw response; CardsRemoteRepository implements it.
 */
package com.moengage.cards.core.internal.repository.remote

import app.model.Wrapper
import cards.SyncData
import sync.CardIdsRequest
import sync.CardSyncRequest
import sync.PayloadRequest

internal interface CardsApi {

    fun syncCards2(syncRequest: CardSyncRequest): Wrapper<SyncData>

    fun syncStats(statsRequest: PayloadRequest): Wrapper<Boolean>

    /**
     * Should be used to Delete card.
     */
    fun deleteCards(deleteRequest: CardIdsRequest): Wrapper<Boolean>
}
