/*
 * Adds a set of card ids and a request id to the state of a given BaseRequest.
 */
package sync

import network.model.BaseRequest

class CardIdsRequest(
    baseRequest: BaseRequest,
    val cardIds: Set<String>,
    val requestId: String
) : BaseRequest(baseRequest) {
}
