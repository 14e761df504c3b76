/*
 * Wraps a base request with campaign items, a screen name, a context set, the device type and user
 * identifiers as JSON.
 */
package app.campaign.requests

import app.model.DeviceType
import app.campaign.state.CampaignItem
import network.model.BaseRequest
import kotlinx.serialization.json.JsonObject

class CampaignsSyncRequest(
    baseRequest: BaseRequest,
    val campaigns: List<CampaignItem>,
    val screenName: String,
    val contexts: Set<String>,
    val deviceType: DeviceType,
    val userIdentifiers: JsonObject
) : BaseRequest(baseRequest)
