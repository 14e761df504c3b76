/*
 * Groups device info, SDK metadata and query params for adding a device.
 */
package network.model

import org.json.JSONObject
import sdk.SdkMeta

internal class DeviceAddPayload(val deviceInfo: JSONObject, val sdkMeta: SdkMeta, val queryParams: JSONObject)
