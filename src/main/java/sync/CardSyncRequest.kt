/*
 * Sync request that adds a request id, last sync time, card id list and nullable JSON identifiers
 * to a BaseRequest.
 */
package sync

import kotlinx.serialization.json.JsonObject
import network.model.BaseRequest

class CardSyncRequest(
    baseRequest: BaseRequest,
    val requestId: String,
    val lastSyncTime: Long,
    val cardIdList: List<String>,
    val identifiers: JsonObject?
) : BaseRequest(baseRequest) {
}
