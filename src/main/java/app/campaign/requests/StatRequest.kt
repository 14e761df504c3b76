/*
 * Wraps a base request with stat data and a fixed version string.
 */
package app.campaign.requests

import app.campaign.model.StatData
import network.model.BaseRequest

class StatRequest (
    request: BaseRequest,
    val stat: StatData
): BaseRequest(request) {
    val version = "9.1.0"
}
