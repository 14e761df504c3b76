package app.campaign.requests

import network.model.BaseRequest
import kotlinx.serialization.json.JsonObject

/**
 * payload, queryParams and meta all share the JsonObject type; requestId names this call.
 */
internal class ApiRequest(
    baseRequest: BaseRequest,
    val payload: JsonObject,
    val queryParams: JsonObject,
    val meta: JsonObject,
    val requestId: String
) : BaseRequest(baseRequest)
