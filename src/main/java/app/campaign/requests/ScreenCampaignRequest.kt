/*
 * Wraps a base request with a campaign id, device type and user identifiers, plus optional screen,
 * contexts, trigger, payload and in-app type.
 */
package app.campaign.requests

import app.campaign.model.TriggerMeta
import app.model.DeviceType
import app.session.InAppType
import inapp.campaign.CampaignPayload
import network.model.BaseRequest
import kotlinx.serialization.json.JsonObject

/**
 * Only campaignId, deviceType and userIdentifiers lack defaults, so callers using named arguments
 * can leave the rest null.
 */
class ScreenCampaignRequest(
    baseRequest: BaseRequest,
    val campaignId: String,
    val screenName: String? = null,
    val contextList: Set<String>? = null,
    val triggerMeta: TriggerMeta? = null,
    val campaignContext: CampaignPayload? = null,
    val deviceType: DeviceType,
    val inAppType: InAppType? = null,
    val userIdentifiers: JsonObject
) : BaseRequest (baseRequest)
