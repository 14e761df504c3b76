/*
 * Groups device, OS and app details from one DeviceDataProvider and serializes them as a JSON
 * object under the keys device, os and app.
 */
package io.privonor.core.net

import org.json.JSONObject

internal class SdkInfoJson(deviceDataProvider: DeviceDataProvider) : JsonSerializable {
    val deviceInfo = DeviceInfo(deviceDataProvider)
    val osInfo = AndroidOsInfo(deviceDataProvider)
    val appInfo = AppInfo(deviceDataProvider)

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("device", deviceInfo.toJson())
            put("os", osInfo.toJson())
            put("app", appInfo.toJson())
        }
    }
}
