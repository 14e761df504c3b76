package io.privonor.core.net

import org.json.JSONObject

/** A value that writes itself as a JSON object for the SDK's reports and requests. */
interface JsonSerializable {
    fun toJson(): JSONObject
}
