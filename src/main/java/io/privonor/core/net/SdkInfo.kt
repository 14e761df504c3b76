/*
 * Builds a fixed SDK name and version object, creating a new JSONObject on every call.
 */
package io.privonor.core.net

import org.json.JSONObject

class SdkInfo : JsonSerializable {
    override fun toJson(): JSONObject {
        val info = JSONObject()
            .put("name", "privonor.java.android")
            .put("version", "1.0.0")
        return info
    }
}
