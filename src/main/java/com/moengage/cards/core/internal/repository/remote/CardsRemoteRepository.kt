/*
 * Implements CardsApi by passing each request to ApiManager and handing the raw Response2 to
 * ResponseParser, which turns it into a Wrapper. ApiManager already returns errors as
 * ResponseFailure, so the methods here do not throw.
 */
package com.moengage.cards.core.internal.repository.remote

import com.moengage.core.internal.model.SdkInstance
import app.model.Wrapper
import cards.SyncData
import sync.CardIdsRequest
import sync.CardSyncRequest
import sync.PayloadRequest

internal class CardsRemoteRepository(
    private val apiManager: ApiManager,
    private val sdkInstance: SdkInstance
) : CardsApi {

    override fun deleteCards(deleteRequest: CardIdsRequest): Wrapper<Boolean> {
        return responseParser.parseDeleteResponse(
            apiManager.deleteCards2(deleteRequest)
        )
    }

    override fun syncCards2(syncRequest: CardSyncRequest): Wrapper<SyncData> {
       return responseParser.parseSyncResponse2(
           apiManager.syncCards3(syncRequest)
       )
    }

    override fun syncStats(statsRequest: PayloadRequest): Wrapper<Boolean> {
        return responseParser.parseStatsResponse(
            apiManager.syncStats2(statsRequest)
        )
    }

    /**
     * Declared after the methods but set during construction, so it is ready before any of them
     * can run.
     */
    private val responseParser = ResponseParser(sdkInstance.logger)

}
