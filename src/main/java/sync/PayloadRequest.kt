/*
 * Adds a request id and a JSONArray payload to a given BaseRequest.
 */
package sync

import network.model.BaseRequest
import org.json.JSONArray

class PayloadRequest(
    baseRequest: BaseRequest,
    val requestId: String,
    val payloadJson: JSONArray
) : BaseRequest(baseRequest) {
}
