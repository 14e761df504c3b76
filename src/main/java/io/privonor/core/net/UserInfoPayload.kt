/*
 * Captures two stored user values when constructed and serialises them, together with any extra
 * fields, into JSON.
 */
package io.privonor.core.net

import org.json.JSONObject

/**
 * User related data class
 */
internal class UserInfoPayload(
    provider: DeviceDataProvider
) : JsonSerializable {

    private val userId: String = provider.sharedPreferenceRepository.storage.get("f", "unknown")

    private val gaid: String = provider.sharedPreferenceRepository.storage.get("c", "unknown")

    val extraFields = HashMap<String, String>()

    /**
     * Converts the UserInfoPayload object to JSON
     *
     * @return JSONObject
     */
    override fun toJson(): JSONObject = JSONObject()
        .put("id", userId)
        .put("username", gaid).apply {
            // Extras are put after the fixed fields, so an extra named id or username replaces its
            // value.
            extraFields.forEach { (key, value) -> put(key, value) }
        }
}
