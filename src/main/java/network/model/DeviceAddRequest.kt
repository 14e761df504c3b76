/*
 * Pairs a device-add payload and request id with copied base settings.
 */
package network.model

internal class DeviceAddRequest(val baseRequest: BaseRequest, val requestId: String,
    val payload: DeviceAddPayload) : BaseRequest(baseRequest)
