/*
 * Pulls the error message out of a raw error body. Control bytes 0 to 31 are trimmed from both
 * ends, the rest is decoded as UTF-8, and the text from the first '{' through the last '}' is
 * parsed as a JSON object.
 */
package io.privonor.core.net

import org.json.JSONObject

object JsonErrorParser {

    fun parseError(data: ByteArray): ErrorResponse {
        var start = 0
        var end = data.size

        // Strip leading and trailing control bytes (0..31)
        while (start < end && (data[start].toInt() and 0xFF) <= 31) {
            start++
        }

        while (end > start && (data[end - 1].toInt() and 0xFF) <= 31) {
            end--
        }

        val json = data.copyOfRange(start, end).toString(Charsets.UTF_8)

        val jsonStart = json.indexOf('{')
        if (jsonStart == -1) {
            throw IllegalArgumentException("No JSON object found")
        }

        val jsonEnd = json.lastIndexOf('}')
        if (jsonEnd == -1 || jsonEnd < jsonStart) {
            throw IllegalArgumentException("Malformed JSON payload")
        }

        // For text like x {"error":"bad"} y the payload is {"error":"bad"} and the result holds
        // "bad"; a missing error field gives "Unknown error", and invalid JSON throws
        // JSONException.
        val jsonPayload = json.substring(jsonStart, jsonEnd + 1)
        return ErrorResponse(JSONObject(jsonPayload).optString("error", "Unknown error"))
    }
}
