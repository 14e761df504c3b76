/*
 * Reads a key as a float and returns null when getDouble throws, for example when the key is
 * missing or not numeric.
 */
package io.privonor.core.net

import org.json.JSONObject

fun JSONObject.getFloatOrNull(key: String): Float? {
    return try {
        getDouble(key).toFloat()
    } catch (e: Exception) {
        null
    }
}
