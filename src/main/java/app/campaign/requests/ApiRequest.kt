package app.campaign.requests

import network.model.BaseRequest
import data.DeviceIdentifiers

/**
 * payload, queryParams and meta all share the DeviceIdentifiers type; requestId names this call.
 */
internal class ApiRequest(
    baseRequest: BaseRequest,
    val payload: DeviceIdentifiers,
    val queryParams: DeviceIdentifiers,
    val meta: DeviceIdentifiers,
    val requestId: String
) : BaseRequest(baseRequest)
