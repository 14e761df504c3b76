/*
 * Converts Label to and from a JSON object with the five keys SDKHash, Wrapper, SDKVersion,
 * OSVersion and Platform. All five are strings and all are required. Reading loads the whole
 * object into a map first, so key order doesn't matter and extra keys are ignored.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class LabelJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<Label>() {

    override fun fromJson(reader: JsonReader): Label {
        val values = reader.readJsonValue() as? Map<*, *>
            ?: throw JsonDataException("Expected an object at ${reader.path}")
        // A key that is absent, null or not a string, such as "Platform": 1, fails as a missing
        // property that names both the Kotlin name and the JSON name.
        fun required(name: String, jsonName: String): String =
            values[jsonName] as? String ?: throw Util.missingProperty(name, jsonName, reader)
        return Label(
            sdkHash = required("sdkHash", "SDKHash"),
            wrapper = required("wrapper", "Wrapper"),
            sdkVersion = required("sdkVersion", "SDKVersion"),
            osVersion = required("osVersion", "OSVersion"),
            platform = required("platform", "Platform"),
        )
    }

    override fun toJson(writer: JsonWriter, value: Label?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SDKHash").value(value.sdkHash)
        writer.name("Wrapper").value(value.wrapper)
        writer.name("SDKVersion").value(value.sdkVersion)
        writer.name("OSVersion").value(value.osVersion)
        writer.name("Platform").value(value.platform)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Label)"
}
