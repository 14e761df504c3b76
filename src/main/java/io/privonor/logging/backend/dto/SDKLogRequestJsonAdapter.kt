/*
 * Converts SDKLogRequest to and from a JSON object whose Algorithm and Data keys hold the
 * algorithm and the logs.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class SDKLogRequestJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<SDKLogRequest>() {

    override fun fromJson(reader: JsonReader): SDKLogRequest {
        // The whole object is read into a map first, so other keys are ignored. A missing or
        // non-string Algorithm or Data throws missingProperty with both names.
        val values = reader.readJsonValue() as? Map<*, *>
            ?: throw JsonDataException("Expected an object at ${reader.path}")
        return SDKLogRequest(
            algorithm = values["Algorithm"] as? String ?: throw Util.missingProperty("algorithm", "Algorithm", reader),
            logs = values["Data"] as? String ?: throw Util.missingProperty("logs", "Data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SDKLogRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Algorithm").value(value.algorithm)
        writer.name("Data").value(value.logs)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SDKLogRequest)"
}
