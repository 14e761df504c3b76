package io.privonor.core.net

import org.json.JSONObject

/**
 * Wraps a formatted string and serializes it as a JSONObject with a "formatted" key.
 *
 * For example, the formatted string "1h" produces:
 * {"formatted": "1h"}
 */
internal class FormattedJsonValue(
    private val formatted: String
) : JsonSerializable {
    /**
     * Every call builds a new JSONObject; nothing is cached.
     */
    override fun toJson(): JSONObject = JSONObject()
        .put("formatted", formatted)
}
