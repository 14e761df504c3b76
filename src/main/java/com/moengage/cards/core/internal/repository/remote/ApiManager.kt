/*
 * Sends the three cards network calls: syncing cards, uploading stats and deleting cards. Each
 * method builds a POST request on the base URI with its own path, the request's config and the
 * interceptor handlers. It then takes the JSON body from a new RequestBodyBuilder and runs the
 * request through RestClient. Any Throwable in that chain is logged and turned into
 * ResponseFailure with code -100 and an empty body, so callers get a Response2 and never an
 * exception.
 */
package com.moengage.cards.core.internal.repository.remote

import app.json.RequestUtils
import com.moengage.core.internal.model.SdkInstance
import app.net.request.RequestType
import app.net.request.ResponseFailure
import app.net.request.Response2
import app.net.request.RestClient
import sync.CardIdsRequest
import sync.CardSyncRequest
import sync.PayloadRequest
import org.json.JSONObject

internal class ApiManager(
    private val sdkInstance: SdkInstance,
    private val interceptorRequestHandlers: Map<String, Any>
) {
    private val tag: String = "CardsCore_3.0.0_ApiManager"

    fun syncCards3(syncRequest: CardSyncRequest): Response2 {
        return try {
            val endPoint = RequestUtils.buildBaseUri(sdkInstance).appendEncodedPath("v1/cards/get").build()

            val request = RequestUtils.buildRequest(
                endPoint,
                RequestType.POST,
                sdkInstance,
                syncRequest.requestConfig,
                interceptorRequestHandlers
            )

            // The body is built as a kotlinx JsonObject, turned into text, and parsed again into
            // the org.json JSONObject that is handed to addBody.
            val jsonBody = RequestBodyBuilder().syncBody(syncRequest).toString()

            sdkInstance.logger.log { "$tag syncCards(): jsonBody: $jsonBody" }

            request.addBody(JSONObject(jsonBody))
            return RestClient(request.build(), sdkInstance)
                .executeRequest()
        } catch (t: Throwable) {
            // The -100 code marks a failure caught here, as opposed to a result returned by
            // RestClient.
            sdkInstance.logger.log(1, t) { "$tag syncCards() : " }
            ResponseFailure(-100, "")
        }
    }

    fun syncStats2(statsRequest: PayloadRequest): Response2 {
        return try {
            val endPoint = RequestUtils.buildBaseUri(sdkInstance).appendEncodedPath("v1/cards/user").build()

            // Unlike the sync call, this request and the delete request pass an extra true to
            // buildRequest; keep it when changing either call.
            val request = RequestUtils.buildRequest(
                endPoint,
                RequestType.POST,
                sdkInstance,
                statsRequest.requestConfig,
                interceptorRequestHandlers,
                true
            )

            val jsonBody = RequestBodyBuilder().statsBody(statsRequest).toString()

            sdkInstance.logger.log { "$tag syncStats(): jsonBody: $jsonBody" }

            request.addBody(JSONObject(jsonBody))
            return RestClient(request.build(), sdkInstance)
                .executeRequest()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag syncStats() : " }
            ResponseFailure(-100, "")
        }
    }

    fun deleteCards2(deleteRequest: CardIdsRequest): Response2 {
        return try {
            val endpoint =
                RequestUtils.buildBaseUri(sdkInstance).appendEncodedPath("v1/cards/user/delete")
                    .build()

            val request = RequestUtils.buildRequest(
                endpoint,
                RequestType.POST,
                sdkInstance,
                deleteRequest.requestConfig,
                interceptorRequestHandlers,
                true
            )

            val jsonBody = RequestBodyBuilder().deleteBody(deleteRequest).toString()

            sdkInstance.logger.log { "$tag deleteCards(): jsonBody: $jsonBody" }

            request.addBody(JSONObject(jsonBody))

            return RestClient(request.build(), sdkInstance).executeRequest()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag deleteCards() : " }
            ResponseFailure(-100, "")
        }
    }

}
