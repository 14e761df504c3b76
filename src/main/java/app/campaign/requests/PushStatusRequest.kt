/*
 * Wraps a base request with the device type, a push opt-in flag, optional test in-app metadata,
 * and session attributes and user identifiers as JSON.
 */
package app.campaign.requests

import app.model.DeviceType
import app.inapp.model.TestInAppMeta
import network.model.BaseRequest
import kotlinx.serialization.json.JsonObject

class PushStatusRequest(
    baseRequest: BaseRequest,
    val deviceType: DeviceType,
    val pushOptInStatus: Boolean,
    val testInAppMeta: TestInAppMeta?,
    val inSessionAttributes: JsonObject,
    val currentUserIdentifiers: JsonObject
) : BaseRequest(baseRequest) {
    /**
     * Hard-coded on each instance, not taken from the constructor; StatRequest holds the same
     * literal.
     */
    val sdkVersion = "9.1.0"
}
